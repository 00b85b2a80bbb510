/*
 * Stand-in for the Android keystore (the device's key store; Robolectric has none): a JCA provider
 * named "AndroidKeyStore" whose EC KeyPairGenerator makes a signing pair under a
 * KeyGenParameterSpec's alias and curve, and whose KeyStore gives its private key and certificate
 * and deletes it. The host installs it, as the OS does.
 */
package androidkeystore

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.security.spec.ECGenParameterSpec
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap

/**
 * Key pairs live only in this map, so they vanish when the process ends, unlike the Android
 * keystore, which keeps them across restarts.
 */
object AndroidKeyStoreProvider : Provider("AndroidKeyStore", "1.0", "Android keystore stand-in") {
  private val keyPairs = ConcurrentHashMap<String, KeyPair>()

  init {
    putService(object : Service(this, "KeyStore", "AndroidKeyStore", KeyStoreImpl::class.java.name, null, null) {
      override fun newInstance(constructorParameter: Any?) = KeyStoreImpl()
    })
    putService(object : Service(this, "KeyPairGenerator", "EC", EcGenerator::class.java.name, null, null) {
      override fun newInstance(constructorParameter: Any?) = EcGenerator()
    })
  }

  /** Installs the provider, as the OS does at boot. */
  @JvmStatic
  fun install() {
    if (Security.getProvider(name) == null) Security.addProvider(this)
  }

  /** The certificate the keystore keeps with a pair: here it carries the public key only. */
  private class KeyCertificate(private val key: PublicKey) : Certificate("X.509") {
    /**
     * This gives the bare public key encoding, where the Android keystore's certificate gives an
     * encoded X.509 certificate.
     */
    override fun getEncoded(): ByteArray = key.encoded
    override fun verify(key: PublicKey) = throw UnsupportedOperationException("Not used by the app")
    override fun verify(key: PublicKey, sigProvider: String) = throw UnsupportedOperationException("Not used by the app")
    override fun toString() = "KeyCertificate(${key.algorithm})"
    override fun getPublicKey() = key
  }

  class KeyStoreImpl : KeyStoreSpi() {
    override fun engineGetKey(alias: String, password: CharArray?): Key? = keyPairs[alias]?.private
    override fun engineGetCertificate(alias: String): Certificate? = keyPairs[alias]?.let { KeyCertificate(it.public) }
    override fun engineDeleteEntry(alias: String) {
      keyPairs.remove(alias)
    }
    override fun engineGetCertificateChain(alias: String): Array<Certificate> = unused()
    override fun engineGetCreationDate(alias: String): Date = unused()
    override fun engineContainsAlias(alias: String): Boolean = unused()
    override fun engineAliases(): Enumeration<String> = unused()
    override fun engineSize(): Int = unused()
    override fun engineIsKeyEntry(alias: String): Boolean = unused()
    override fun engineIsCertificateEntry(alias: String): Boolean = unused()
    override fun engineGetCertificateAlias(cert: Certificate): String = unused()
    override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    override fun engineStore(stream: OutputStream?, password: CharArray?) =
      throw UnsupportedOperationException("The device keystore cannot be exported")
    override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) =
      throw UnsupportedOperationException("Keys are made on the device by KeyPairGenerator")
    override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
      throw UnsupportedOperationException("Keys are made on the device by KeyPairGenerator")
    override fun engineSetCertificateEntry(alias: String, cert: Certificate) =
      throw UnsupportedOperationException("Keys are made on the device by KeyPairGenerator")
  }

  private fun unused(): Nothing = throw UnsupportedOperationException("Not used by the app")

  class EcGenerator : KeyPairGeneratorSpi() {
    private var spec: KeyGenParameterSpec? = null

    override fun initialize(params: AlgorithmParameterSpec, random: SecureRandom?) {
      val spec = params as? KeyGenParameterSpec ?: throw IllegalArgumentException("A KeyGenParameterSpec is needed")
      require(spec.purposes and (KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY) != 0) {
        "An EC key must be for signing or verifying"
      }
      this.spec = spec
    }

    override fun initialize(keysize: Int, random: SecureRandom?) =
      throw IllegalArgumentException("A KeyGenParameterSpec is needed")

    override fun generateKeyPair(): KeyPair {
      val spec = spec ?: throw IllegalStateException("Not initialized")
      val generator = KeyPairGenerator.getInstance("EC")
      // The spec's key size is ignored: with no parameter spec the curve is secp256r1, where the
      // Android keystore picks the curve from the key size.
      generator.initialize(spec.algorithmParameterSpec ?: ECGenParameterSpec("secp256r1"))
      return generator.generateKeyPair().also { keyPairs[spec.keystoreAlias] = it }
    }
  }
}
