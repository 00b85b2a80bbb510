/*
 * Key names for values kept in shared preferences; invoke resolves a raw key string to its entry,
 * or to null when none matches.
 */
package com.weldador.components.constants

enum class UserDefaultsItems(val rawValue: String) {
  MasterKey1ID("masterKey1ID"),
  Network("network"),
  Username("username"),
  BaseURL("baseURL"),
  DeviceId("deviceId"),
  IsLaunching("isLaunching");

  companion object {
    operator fun invoke(rawValue: String) =
      values().firstOrNull { it.rawValue == rawValue }
  }
}
