/*
 * Key store names; invoke finds one by raw string, else null.
 */
package com.weldador.components.constants

enum class KeyStoreItems(val rawValue: String) {
  MasterKey2("masterKey2");

  companion object {
    operator fun invoke(rawValue: String) =
      values().firstOrNull { it.rawValue == rawValue }
  }
}
