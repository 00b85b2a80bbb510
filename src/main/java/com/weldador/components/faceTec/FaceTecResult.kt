/*
 * Carries a session outcome and converts it to a React Native bridge map for JavaScript.
 */
package com.weldador.components.faceTec

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

class FaceTecResult(
  val status: FaceTecStatus,
  val sessionId: String?,
  val faceScan: String?,
  val auditTrailImage: String?,
  val lowQualityAuditTrailImage: String?,
) {
  fun toMap(): WritableMap {
    val result = Arguments.createMap()
    // Status is sent as its enum constant name, so renaming a constant changes the value
    // JavaScript receives.
    result.putString("status", status.name)
    result.putString("sessionId", sessionId)
    result.putString("faceScan", faceScan)
    result.putString("auditTrailImage", auditTrailImage)
    result.putString("lowQualityAuditTrailImage", lowQualityAuditTrailImage)
    return result
  }
}
