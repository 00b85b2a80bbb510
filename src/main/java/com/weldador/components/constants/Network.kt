/*
 * Network choices; the companion invoke maps a raw string to one, or to null.
 */
package com.weldador.components.constants

enum class Network(val rawValue: String) {
  mainnet("mainnet"),
  testnet("testnet");

  companion object {
    operator fun invoke(rawValue: String) =
      values().firstOrNull { it.rawValue == rawValue }
  }
}
