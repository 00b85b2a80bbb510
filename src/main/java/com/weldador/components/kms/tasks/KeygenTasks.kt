package com.weldador.components.kms.tasks

import com.weldador.components.kms.gotham.ECDSAProxy
import com.weldador.components.kms.gotham.EDDSAProxy

/**
 * Both keygen functions build a fresh proxy per call and return its string unchanged.
 */
fun generateECDSAKey( cryptoServerEndpoint: String, jwtToken: String): String {
  var e = ECDSAProxy()
  val rv = e.generateMasterKey2Proxy(cryptoServerEndpoint, jwtToken)
  return rv;
}

fun generateEDDSAKey(cryptoServerEndpoint: String, jwtToken: String): String {
  var e = EDDSAProxy()
  val rv = e.generateMasterKey2Proxy(cryptoServerEndpoint, jwtToken)
  return rv;
}
