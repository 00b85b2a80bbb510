package com.weldador

import com.facebook.react.bridge.WritableMap
import org.bouncycastle.asn1.sec.SECNamedCurves
import org.bouncycastle.crypto.params.ECDomainParameters
import org.bouncycastle.crypto.params.ECPublicKeyParameters
import org.bouncycastle.crypto.signers.ECDSASigner
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.BigInteger
import java.security.KeyFactory
import java.security.spec.MGF1ParameterSpec
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource

class KeyManagementTest : RunningApp() {
  private val curve = SECNamedCurves.getByName("secp256k1")

  private fun bridge(method: String, vararg args: Any) = "RNAppBridge.$method ${JSONArray(args.toList())}"

  private fun masterKey(dsa: String) = JSONObject(resolved(bridge("generateMasterKey", "http://localhost:1", dsa, "jwt")) as String)

  private fun point(key: JSONObject, name: String) = key.getJSONObject("public").getJSONObject(name).let {
    curve.curve.createPoint(BigInteger(it.getString("x"), 16), BigInteger(it.getString("y"), 16))
  }

  private fun scalar(hex: String) = BigInteger(hex, 16)

  private fun rsaKeys() = resolved(bridge("generateRSAKey", 2048)) as WritableMap

  private fun encrypt(publicPem: String, text: String): String {
    val der = Base64.getMimeDecoder().decode(publicPem.lines().filter { !it.startsWith("-----") }.joinToString(""))
    val cipher = Cipher.getInstance("RSA/ECB/OAEPPadding")
    val oaep = OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT)
    cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(der)), oaep)
    return Base64.getEncoder().encodeToString(cipher.doFinal(text.toByteArray()))
  }

  @Test
  fun rsaKeysArePemPairs() {
    val keys = rsaKeys()
    val pem = keys["publicKey"] as String
    assertTrue(pem.startsWith("-----BEGIN PUBLIC KEY-----\n") && (keys["privateKey"] as String).startsWith("-----BEGIN PRIVATE KEY-----\n"))
    encrypt(pem, "readable")
    rejected(bridge("generateRSAKey", 100), "RSAKeyGenerationError")
  }

  @Test
  fun masterKeysAreMadeForEitherAlgorithmInAnyCase() {
    masterKey("eddsa")
    rejected(bridge("generateMasterKey", "http://localhost:1", "RSA", "jwt"), "INVALID_DSA_TYPE")
    rejected(bridge("generateMasterKey", "http://localhost:1", "ECDSA", ""), "KEY_GENERATION_EXCEPTION")
  }

  @Test
  fun childClientSharesFollowThePath() {
    val key = masterKey("ECDSA").toString()
    val child = resolved(bridge("getChildClientShare", key, "0,1", "ECDSA")) as String
    assertNotEquals(point(JSONObject(key), "q"), point(JSONObject(child), "q"))
    assertNotEquals(child, resolved(bridge("getChildClientShare", key, "1,0", "ECDSA")))
    assertTrue(call(bridge("getChildClientShare", key, "0,zz", "ECDSA")).code != null)
    assertTrue(call(bridge("getChildClientShare", "{}", "0,1", "ECDSA")).code != null)
    assertTrue(call(bridge("getChildClientShare", key, "0,1", "RSA")).code != null)
  }

  @Test
  fun signaturesVerifyAgainstTheChildKey() {
    for (dsa in listOf("ECDSA", "EDDSA")) {
      val key = masterKey(dsa).toString()
      val childQ = point(JSONObject(resolved(bridge("getChildClientShare", key, "0,1", dsa)) as String), "q")
      val digests = listOf(ByteArray(32) { (255 - it).toByte() }, ByteArray(32) { (it * 7).toByte() })
      val message = JSONArray(digests.map { digest ->
        JSONObject().put("childKey1Derivation", JSONObject(mapOf("masterKey1ID" to "mk1", "x" to "0", "y" to "0", "derivationPath" to "0,1")))
          .put("buffer", JSONObject().put("type", "Buffer").put("data", JSONArray(digest.map { it.toInt() and 0xff })))
      })
      val signatures = JSONArray(resolved(bridge("getSignatures", "http://localhost:1", "mk1", message.toString(), "jwt", key, dsa)) as String)
      assertEquals(2, signatures.length())
      digests.forEachIndexed { i, digest ->
        val signature = signatures.getJSONObject(i)
        val verifier = ECDSASigner().apply { init(false, ECPublicKeyParameters(childQ, ECDomainParameters(curve))) }
        assertTrue(verifier.verifySignature(digest, scalar(signature.getString("r")), scalar(signature.getString("s"))))
      }
    }
  }

  @Test
  fun theServerShareIsDecryptedAndJoinsTheClientShare() {
    val keys = rsaKeys()
    val share = masterKey("ECDSA")
    val x1 = share.getJSONObject("public").getString("c_key")
    val decrypt = { text: String -> bridge("decryptServerShare", encrypt(keys["publicKey"] as String, text), keys["privateKey"] as String, share.toString(), "ECDSA") }
    val serverShare = resolved(decrypt(x1)) as String
    assertEquals(x1, JSONObject(serverShare).getJSONObject("private").getString("x1"))
    assertTrue(call(decrypt("1234")).code != null)

    val childServer = resolved(bridge("getChildServerShare", serverShare, "0,1", "ECDSA")) as String
    val childClient = resolved(bridge("getChildClientShare", share.toString(), "0,1", "ECDSA")) as String
    val k = scalar(resolved(bridge("constructDerivedSinglePrivateKey", childServer, childClient, "ECDSA")) as String)
    assertEquals(point(JSONObject(childClient), "q"), curve.g.multiply(k).normalize())
    assertTrue(call(bridge("constructDerivedSinglePrivateKey", "not json", childClient, "ECDSA")).code != null)
  }
}
