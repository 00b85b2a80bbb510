/*
 * String record whose derivationPath getSignature converts into a position array.
 */
package com.weldador.components.kms.types

data class ChildKey1Derivation(
  val masterKey1ID: String,
  val x: String,
  val y: String,
  val derivationPath: String
)
