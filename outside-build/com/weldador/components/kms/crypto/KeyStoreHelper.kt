/*
 * Static entry points that fetch the application context and pass it to KeyStoreWrapper's
 * encrypted storage calls, so callers need not hold a context. When that context is null, setItem
 * returns false and the other storage calls return null; getDefaultAlias needs no context.
 */
package com.weldador.components.kms.crypto

import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableNativeArray
import com.weldador.MainApplication

class KeyStoreHelper {
    companion object {
        fun setItem(key: String, value: String): Boolean {
            return MainApplication.applicationContext()?.let { KeyStoreWrapper.setItem(key, value, it) }
                ?: false
        }

        @ReactMethod
        fun getItem(key: String): String? {
            return MainApplication.applicationContext()?.let { KeyStoreWrapper.getItem(key, it) }
        }

        fun removeItem(key: String): Boolean? {
            return MainApplication.applicationContext()?.let { KeyStoreWrapper.removeItem(key, it) }
        }

        fun getAllKeys(): WritableNativeArray? {
            return MainApplication.applicationContext()?.let { KeyStoreWrapper.getAllKeys(it) }
        }

        fun getDefaultAlias(): String {
            return KeyStoreWrapper.defaultAlias
        }
    }
}
