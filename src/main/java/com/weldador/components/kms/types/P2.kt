/*
 * Pair of string fields x and y with data-class value equality.
 */
package com.weldador.components.kms.types

data class P2(
  val x: String,
  val y: String
)
