/*
 * Reads the device ID and base URL from shared preferences, returning an empty string when either
 * is unset.
 */
package com.weldador.components.constants

import com.weldador.components.ReactSharedPrefs

fun deviceId(): String {
  return ReactSharedPrefs.get(UserDefaultsItems.DeviceId.rawValue) ?: ""
}

fun baseURL(): String {
  return ReactSharedPrefs.get(UserDefaultsItems.BaseURL.rawValue) ?: ""
}

const val errorFromRust = "Error from Rust in"
