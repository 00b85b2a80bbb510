/*
 * Holds the fields of an Ethereum transaction, with amounts as strings and nonce, chain id and gas
 * limit as ints.
 */
package com.weldador.components.kms.types

data class EthTransaction(
        val from: String,
        val value: String,
        val to: String,
        val nonce: Int,
        val chainID: Int,
        val gasPrice: String,
        val gasLimit: Int,
        val fees: String
)
