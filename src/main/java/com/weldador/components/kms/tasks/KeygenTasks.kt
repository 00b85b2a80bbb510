/*
 * Each function makes a new ECDSAProxy or EDDSAProxy and returns its generateMasterKey2Proxy
 * result for the given endpoint and JWT unchanged.
 */
package com.weldador.components.kms.tasks

import com.weldador.components.kms.gotham.ECDSAProxy
import com.weldador.components.kms.gotham.EDDSAProxy

fun generateECDSAKey(cryptoServerEndpoint: String, jwtToken: String): String {
  return ECDSAProxy().generateMasterKey2Proxy(cryptoServerEndpoint, jwtToken)
}

fun generateEDDSAKey(cryptoServerEndpoint: String, jwtToken: String): String {
  return EDDSAProxy().generateMasterKey2Proxy(cryptoServerEndpoint, jwtToken)
}
