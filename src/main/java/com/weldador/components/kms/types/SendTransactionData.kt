/*
 * Carries derivation and signature-hash entries, the coin amount and fees as strings, and an
 * optional EthTransaction.
 */
package com.weldador.components.kms.types

import java.util.ArrayList

/**
 * tx is nullable, so readers must handle its absence.
 */
data class SendTransactionData(
    val childKey1DerivationAndSignatureHashes: ArrayList<ChildKey1DerivationAndSignatureHash>,
    val coinAmount: String,
    val fees: String,
    val tx: EthTransaction?
)
