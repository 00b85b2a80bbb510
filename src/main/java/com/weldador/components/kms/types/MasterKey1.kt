package com.weldador.components.kms.types

/**
 * Backticks allow the property names public and private, which are modifier keywords.
 */
data class MasterKey1(
  val `public`: com.weldador.components.kms.types.Public1,
  val `private`: com.weldador.components.kms.types.Private1,
  val chain_code: String
)
