package com.weldador.components.kms.crypto

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import java.security.KeyPairGenerator
import java.util.Base64

class RSAKeyGenerator {

    /**
     * A new RSA pair of keySize bits as PEM: the X.509 public key and the PKCS#8 private key. A size
     * the provider refuses throws.
     */
    fun generateKey(keySize: Int): WritableMap {
        val generator = KeyPairGenerator.getInstance("RSA")
        generator.initialize(keySize)
        val keyPair = generator.generateKeyPair()
        return Arguments.createMap().apply {
            putString("publicKey", pem("PUBLIC KEY", keyPair.public.encoded))
            putString("privateKey", pem("PRIVATE KEY", keyPair.private.encoded))
        }
    }

    private fun pem(label: String, der: ByteArray): String =
        "-----BEGIN $label-----\n" +
            Base64.getMimeEncoder(64, "\n".toByteArray()).encodeToString(der) +
            "\n-----END $label-----\n"

    companion object {
        private val instance = RSAKeyGenerator()

        fun getInstance() = instance
    }
}
