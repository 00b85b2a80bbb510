package com.weldador

import android.util.Base64
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

class DeviceKeyTest : RunningApp() {
  private fun verifies(key: PublicKey, message: String, signature: String) = Signature.getInstance("SHA256withECDSA").run {
    initVerify(key)
    update(message.toByteArray())
    verify(Base64.decode(signature, Base64.DEFAULT))
  }

  @Test
  fun theDeviceKeyIsMadeReadSignsAndIsDeleted() {
    resolved("RNAppBridge.deviceAuthDeleteKey []")
    assertEquals(false, resolved("RNAppBridge.deviceAuthIsKeyExists []"))
    rejected("RNAppBridge.deviceAuthGetPublicKeyHex []", "DeviceAuthenticationError")
    rejected("RNAppBridge.deviceAuthSignWithKey [\"hello\"]", "DeviceAuthenticationError")

    assertEquals(true, resolved("RNAppBridge.deviceAuthCreateKey []"))
    assertEquals(true, resolved("RNAppBridge.deviceAuthIsKeyExists []"))
    val der = Base64.decode(resolved("RNAppBridge.deviceAuthGetPublicKey []") as String, Base64.DEFAULT)
    val hex = resolved("RNAppBridge.deviceAuthGetPublicKeyHex []") as String
    assertArrayEquals(der, hex.chunked(2).map { it.toInt(16).toByte() }.toByteArray())
    val pem = resolved("RNAppBridge.deviceAuthGetPublicKeyPEM []") as String
    assertTrue(pem.startsWith("-----BEGIN PUBLIC KEY-----\n") && pem.endsWith("\n-----END PUBLIC KEY-----"))
    assertArrayEquals(der, Base64.decode(pem.lines().drop(1).dropLast(1).joinToString(""), Base64.DEFAULT))

    val key = KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(der))
    assertTrue(verifies(key, "hello", resolved("RNAppBridge.deviceAuthSignWithKey [\"hello\"]") as String))
    assertFalse(verifies(key, "hello", resolved("RNAppBridge.deviceAuthSignWithKey [\"bye\"]") as String))

    assertEquals(true, resolved("RNAppBridge.deviceAuthDeleteKey []"))
    assertEquals(false, resolved("RNAppBridge.deviceAuthIsKeyExists []"))
  }
}
