/*
 * Creates, reads and uses elliptic-curve signing keys kept in the Android keystore under an alias,
 * which defaults to defaultAlias. generateKeyPair stores a new pair under the alias, the two
 * getters read it back, and sign makes an ECDSA signature over SHA-256.
 */
package com.weldador.components.kms.crypto

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Log
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import java.security.Signature

class KeyStoreWrapper {

    companion object {

        private val TAG = KeyStoreWrapper::class.qualifiedName
        val keyStoreProvider = "AndroidKeyStore"
        private val DEFAULT_SERVICE = "weldadorKeychainService"
        val defaultAlias = DEFAULT_SERVICE

        fun generateKeyPair(alias: String = defaultAlias): KeyPair {
            Log.w(TAG, "generateKeyPair for alias {" + alias + "}")

            val keyPairGenerator = KeyPairGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_EC,
                keyStoreProvider,
            )

            // The key is limited to signing and verifying with SHA-256, the digest that sign
            // relies on.
            val parameterSpec = KeyGenParameterSpec.Builder(
                alias,
                KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY
            ).run {
                setDigests(KeyProperties.DIGEST_SHA256)
                build()
            }
            keyPairGenerator.initialize(parameterSpec)

            return keyPairGenerator.generateKeyPair()
        }

        public fun getPrivateKey(alias: String = defaultAlias): PrivateKey? {
            val keyStore = KeyStore.getInstance(keyStoreProvider)
            // The Android keystore must be loaded before use and takes no input stream or
            // password, hence null.
            keyStore.load(null)
            // The safe cast yields null when the alias is absent or holds no private key.
            return keyStore.getKey(alias, null) as? PrivateKey
        }

        public fun getPublicKey(alias: String = defaultAlias): PublicKey? {
            // A public key is returned only when a private key exists under the alias; otherwise
            // the result is null.
            getPrivateKey(alias)?.let {
                val keyStore = KeyStore.getInstance(keyStoreProvider)
                keyStore.load(null)

                return keyStore.getCertificate(alias).publicKey
            }

            return null
        }


        fun sign(data: ByteArray, privateKey: PrivateKey): ByteArray {
            return Signature.getInstance("SHA256withECDSA").apply {
                initSign(privateKey)
                update(data)
            }.sign()
        }
        
    }
}
