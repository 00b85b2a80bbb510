package com.weldador.components.kms.types

/**
 * Backticks allow the property names public and private, which are modifier keywords.
 */
data class MasterKey2(
  val `public`: com.weldador.components.kms.types.Public2,
  val `private`: com.weldador.components.kms.types.Private2,
  val chain_code: String
)
