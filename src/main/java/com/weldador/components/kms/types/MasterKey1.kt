/*
 * Groups Public1 and Private1 with a chain_code string, compared by value.
 */
package com.weldador.components.kms.types

data class MasterKey1(
  val `public`: Public1,
  val `private`: Private1,
  val chain_code: String
)
