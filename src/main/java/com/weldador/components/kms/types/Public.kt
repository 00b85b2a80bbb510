/*
 * Groups three P2 values, an EncryptionKey and c_key into one immutable value.
 */
package com.weldador.components.kms.types

data class Public (
     val q:P2,
     val p1:P2,
     val p2:P2,
     val paillier_pub: EncryptionKey,
     val c_key:String
)
