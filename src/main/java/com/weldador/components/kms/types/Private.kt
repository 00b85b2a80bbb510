/*
 * Wraps the single string field x2 in an immutable value.
 */
package com.weldador.components.kms.types

data class Private(
    val x2:String
)
