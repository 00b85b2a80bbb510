/*
 * Wraps one string field x2, matching the single-field shape of Private1.
 */
package com.weldador.components.kms.types

data class Private2(
  val x2: String
)
