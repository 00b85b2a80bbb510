/*
 * Immutable value that bundles three P2 values, a Paillier EncryptionKey and the c_key string.
 */
package com.weldador.components.kms.types

data class Public1(
    val q: P2,
    val p1: P2,
    val p2: P2,
    val paillier_pub: EncryptionKey,
    val c_key: String,
)
