/*
 * Immutable signature value holding r and s as strings and recid as an integer.
 */
package com.weldador.components.kms.types

data class Signature(
    val r: String,
    val s: String,
    val recid: Int,
)
