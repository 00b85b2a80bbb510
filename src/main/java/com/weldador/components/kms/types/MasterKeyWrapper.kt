/*
 * Pairs an id string with a party-two master key.
 */
package com.weldador.components.kms.types

data class MasterKeyWrapper(
        val id: String,
        val master_key: MasterKey2
)
