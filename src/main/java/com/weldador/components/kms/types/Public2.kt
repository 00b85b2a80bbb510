/*
 * Has exactly the same fields as Public1, but as its own type, so the compiler will not accept one
 * in place of the other.
 */
package com.weldador.components.kms.types

data class Public2(
    val q: P2,
    val p1: P2,
    val p2: P2,
    val paillier_pub: EncryptionKey,
    val c_key: String,
)
