package com.weldador.components.kms.crypto

import android.util.Log
import com.weldador.components.constants.deviceId
import java.security.PrivateKey
import java.security.PublicKey

class DeviceIdHelper {

    companion object {
        private val TAG = DeviceIdHelper::class.qualifiedName
        private val keyStoreAlias: String = "deviceIdKeys";

        /**
         * The digest string is signed as its UTF-8 bytes, not decoded from hex. The result is raw
         * signature bytes.
         */
        fun signAsHex(digest: String): ByteArray {
            val keys = getDeviceKeys()
            if (keys?.second == null) {
                throw Exception("couldnt find keys")
            }
            return KeyStoreWrapper.sign(digest.encodeToByteArray(), keys.second)
        }

        /**
         * Null when no pair is found or made. Reading this may create a key pair or throw
         * "Migration Detected".
         */
        val publicKeyAsPEM: String?
            get() {
                val keys = getDeviceKeys()

                return keys?.first?.encoded?.let { PublicKeyData(it).PEM() }
            }

        /**
         * Returns the "deviceIdKeys" pair, creating it only when no deviceId is stored yet. If a
         * deviceId exists but either key is missing, it throws and never generates a replacement.
         */
        private fun getDeviceKeys(): Pair<PublicKey, PrivateKey>? {
            var publicKey: PublicKey? = null
            var privateKey: PrivateKey? = null

            // Lookup failures are swallowed so that a missing key reaches the migration check
            // below.
            try {
                privateKey = KeyStoreWrapper.getPrivateKey(keyStoreAlias)
            } catch (e: Throwable) {
                // we don't want to throw exception here because we want
                // to keep possibility of generating new deviceId
            }

            try {
                publicKey = KeyStoreWrapper.getPublicKey(keyStoreAlias)
            } catch (e: Throwable) {
                // we don't want to throw exception here because we want
                // to keep possibility of generating new deviceId
            }

            if (publicKey != null && privateKey != null) {
                return Pair(publicKey, privateKey)
            } else {
                Log.w(TAG, "couldn't find keys for alias ${KeyStoreWrapper.defaultAlias}")

                // Migration Detection!!!
                // if deviceId helper doesn't have keys that means that we have migration
                if (deviceId() != "") {
                    throw Exception("Migration Detected")
                }

                // if we don't have deviceId just save new one
                val keys = KeyStoreWrapper.generateKeyPair(keyStoreAlias)
                if (keys != null) {
                    return Pair(keys.public, keys.private)
                }
            }

            return null
        }
    }
}
