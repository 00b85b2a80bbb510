/*
 * Pairs a derivation with the buffer whose data getSignature hex-encodes.
 */
package com.weldador.components.kms.types

data class ChildKey1DerivationAndSignatureHash(
  val childKey1Derivation: ChildKey1Derivation,
  val buffer: Buffer
)
