/*
 * Gathers one signing request: network, master key id, outputs, change address and signatures.
 */
package com.weldador.components.kms.types

import com.weldador.components.constants.Network
import java.util.ArrayList

/**
 * The ArrayList fields stay mutable, and copy() shares the same list instances.
 */
data class SignParameters (
    val network: Network,
    val masterKey1Id:String,
    val outputs:ArrayList<Output>, // (address, value) pairs to send to
    val outputAddressForRemainingFunds:String, // any remainder will be sent to this address
    val signatures:ArrayList<Signature>
)
