/*
 * Single-string record holding n, compared by value as a data class.
 */
package com.weldador.components.kms.types

data class EncryptionKey(
  val n: String
)
