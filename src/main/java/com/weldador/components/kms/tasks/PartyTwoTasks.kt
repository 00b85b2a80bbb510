/*
 * Signs digests and derives child client and server shares by sending each request to ECDSAProxy
 * or EDDSAProxy according to a case-insensitive dsa string. Every function first turns the
 * stringified derivation path into positions with convertStringifiedIntArrayToIntArray, and any
 * dsa other than ECDSA or EDDSA throws IllegalArgumentException. getSignature also hex-encodes the
 * digest and parses the proxy's JSON reply into Signature.
 */
package com.weldador.components.kms.tasks

import com.google.gson.Gson
import com.weldador.components.kms.gotham.ECDSAProxy
import com.weldador.components.kms.gotham.EDDSAProxy
import com.weldador.components.kms.gotham.quote
import com.weldador.components.toHexString
import com.weldador.components.kms.types.ChildKey1DerivationAndSignatureHash
import com.weldador.components.kms.types.Signature
import com.weldador.rnBridgeModules.convertStringifiedIntArrayToIntArray
import java.util.Locale

fun getSignature(
  childKey1DerivationAndSignatureHash: ChildKey1DerivationAndSignatureHash,
  gothamEndpoint: String,
  clientShareString: String,
  masterKeyId: String,
  jwtToken: String,
  dsa: String
): Signature {
  // The digest sent to either proxy is the hex text of buffer.data, not the raw bytes.
  val messageDigest = childKey1DerivationAndSignatureHash.buffer.data.toHexString()
  val stringifiedPosChildKey = childKey1DerivationAndSignatureHash.childKey1Derivation.derivationPath
  val posArray = convertStringifiedIntArrayToIntArray(stringifiedPosChildKey)

  // Locale.ROOT keeps the uppercase step from depending on the device locale, so "ecdsa" or
  // "EdDSA" match the same branch.
  val mk2Signature = when(dsa.uppercase(Locale.ROOT)) {
    "ECDSA" -> ECDSAProxy().signMessagePosArrayProxy(
      gothamEndpoint,
      jwtToken,
      quote(messageDigest),
      masterKeyId,
      clientShareString,
      posArray
      )
    "EDDSA" -> {
      // Unlike the ECDSA branch, this branch passes the hex digest without wrapping it in quote().
      EDDSAProxy().signMessagePosArrayProxy(
      gothamEndpoint,
      jwtToken,
      messageDigest,
      masterKeyId,
      clientShareString,
      posArray
      )
    }
    else -> throw IllegalArgumentException("Unsupported DSA type: $dsa")
  }

  // Gson maps the reply by field name, and a malformed JSON string throws JsonSyntaxException
  // here.
  return Gson().fromJson(mk2Signature, Signature::class.java)
}

/**
 * Same dsa dispatch as getSignature, but the error message carries the INVALID_DSA_TYPE prefix.
 */
fun getChildClientShareIMPL(clientShareString: String, stringifiedPosChildKey: String, dsa: String): String {
  val posArray = convertStringifiedIntArrayToIntArray(stringifiedPosChildKey)
  return when(dsa.uppercase(Locale.ROOT)) {
    "ECDSA" -> ECDSAProxy().getChildMK2PosArrayProxy(clientShareString,  posArray)

    "EDDSA" -> EDDSAProxy().getChildMK2PosArrayProxy(clientShareString,  posArray)

    else -> throw IllegalArgumentException("INVALID_DSA_TYPE: Unsupported DSA type: $dsa")
  }
}


/**
 * Server-share counterpart of getChildClientShareIMPL with the same path conversion, dispatch and
 * error.
 */
fun getChildServerShareIMPL(
  serverShareString: String,
  stringifiedPosChildKey: String,
  dsa: String
): String {

  val posArray = convertStringifiedIntArrayToIntArray(stringifiedPosChildKey)
  return when(dsa.uppercase(Locale.ROOT)) {
    "ECDSA" -> ECDSAProxy().getChildServerSharePosArrayProxy(serverShareString,  posArray)

    "EDDSA" -> EDDSAProxy().getChildServerSharePosArrayProxy(serverShareString,  posArray)

    else -> throw IllegalArgumentException("INVALID_DSA_TYPE: Unsupported DSA type: $dsa")
  }
}
