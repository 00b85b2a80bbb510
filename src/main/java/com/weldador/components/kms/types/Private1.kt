/*
 * Wraps one string field x1; data class supplies equality and copy.
 */
package com.weldador.components.kms.types

data class Private1(
  val x1: String
)
