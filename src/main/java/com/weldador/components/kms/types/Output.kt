/*
 * Pairs one destination address with an unsigned satoshi amount.
 */
package com.weldador.components.kms.types

/**
 * UInt caps a single amount at 4,294,967,295 satoshis.
 */
data class Output (
        val address:String, // target output address
        val satoshiValue:UInt // how much to send to above address  - in satoshis
)
