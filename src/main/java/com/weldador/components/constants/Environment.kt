/*
 * Holds the selected network, defaulting to testnet when none is given.
 */
package com.weldador.components.constants

data class Environment(val network: Network = Network.testnet) {}
