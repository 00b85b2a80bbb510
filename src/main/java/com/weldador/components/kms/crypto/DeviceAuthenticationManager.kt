package com.weldador.components.kms.crypto

import android.util.Base64
import com.weldador.components.toHexString
import java.security.KeyStore
import java.security.PublicKey

/**
 * The device authentication key: an EC pair kept in the Android keystore under one alias. Public
 * keys are the X.509 encoding, as hex, Base64 or PEM; signatures are SHA256withECDSA, DER, Base64.
 */
class DeviceAuthenticationManager {

    fun isKeyExists(): Boolean = KeyStoreWrapper.getPrivateKey(keyStoreAlias) != null

    fun createKey() {
        KeyStoreWrapper.generateKeyPair(keyStoreAlias)
    }

    fun getPublicKeyHex(): String = requirePublicKey().encoded.toHexString()

    fun getPublicKey(): String = Base64.encodeToString(requirePublicKey().encoded, Base64.NO_WRAP)

    fun getPublicKeyPEM(): String = PublicKeyData(requirePublicKey().encoded).PEM()

    fun signWithKey(message: ByteArray): String {
        val privateKey = KeyStoreWrapper.getPrivateKey(keyStoreAlias) ?: throw Exception(NO_KEY)
        return Base64.encodeToString(KeyStoreWrapper.sign(message, privateKey), Base64.NO_WRAP)
    }

    fun deleteKey() {
        val keyStore = KeyStore.getInstance(KeyStoreWrapper.keyStoreProvider)
        keyStore.load(null)
        keyStore.deleteEntry(keyStoreAlias)
    }

    private fun requirePublicKey(): PublicKey = KeyStoreWrapper.getPublicKey(keyStoreAlias) ?: throw Exception(NO_KEY)

    companion object {
        private const val keyStoreAlias = "deviceAuthenticationKey"
        private const val NO_KEY = "No device authentication key"
        private val instance = DeviceAuthenticationManager()

        fun getInstance() = instance
    }
}
