/*
 * Same shape as MasterKey1, but built from Public2 and Private2 instead.
 */
package com.weldador.components.kms.types

data class MasterKey2(
  val `public`: Public2,
  val `private`: Private2,
  val chain_code: String
)
