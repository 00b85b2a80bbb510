package com.weldador

import com.facetec.sdk.FaceTecSDK
import com.facetec.sdk.FaceTecSessionStatus
import com.facebook.react.bridge.WritableMap
import com.weldador.components.faceTec.FaceTecService
import com.weldador.components.faceTec.FaceTecStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class FaceScanTest : RunningApp() {
  private val start = "RNAppBridge.startFaceTecSession [\"key\",\"device\",\"encryption\",\"t1\"]"

  @Test
  fun aSessionScansRetriesAndEnds() {
    rejected("RNAppBridge.startFaceTecSession [\"\",\"\",\"\",\"t1\"]", "InitializationFailed")
    val scan = resolved(start) as WritableMap
    assertEquals("SessionCompletedSuccessfully", scan["status"])
    assertEquals(setOf("status", "sessionId", "faceScan", "auditTrailImage", "lowQualityAuditTrailImage"), scan.keys)
    rejected(start, "MultipleSessions")
    val retry = resolved("RNAppBridge.retryFaceTecSession []") as WritableMap
    assertNotEquals(scan["sessionId"], retry["sessionId"])
    assertNotEquals(scan["faceScan"], retry["faceScan"])
    assertEquals(true, resolved("RNAppBridge.finishFaceTecSession []"))
    rejected("RNAppBridge.finishFaceTecSession []", "NoOngoingSession")
    rejected("RNAppBridge.retryFaceTecSession []", "NoOngoingSession")
    rejected("RNAppBridge.cancelFaceTecSession []", "NoOngoingSession")
    assertEquals(scan["faceScan"], (resolved(start) as WritableMap)["faceScan"])
    assertEquals(true, resolved("RNAppBridge.cancelFaceTecSession []"))
    assertNotEquals(scan["faceScan"], (resolved(start.replace("t1", "t2")) as WritableMap)["faceScan"])
    resolved("RNAppBridge.finishFaceTecSession []")
  }

  @Test
  fun userAgentAndDynamicStrings() {
    assertTrue((resolved("RNAppBridge.getFaceTecUserAgent [\"s1\"]") as String).isNotEmpty())
    assertEquals(true, resolved("RNAppBridge.setFaceTecDynamicStrings [\"{\\\"FaceTec_action_ok\\\":\\\"Fine\\\"}\"]"))
    assertEquals("Fine", FaceTecSDK.dynamicStrings[R.string.FaceTec_action_ok])
  }

  @Test
  fun sdkStatusesMapToTheirNames() {
    assertEquals(FaceTecStatus.UnknownFaceTecStatus, FaceTecService.getFaceTecStatus(null))
    for (status in FaceTecSessionStatus.values()) {
      val name = status.name.split('_').joinToString("") { it.lowercase().replaceFirstChar(Char::uppercase) }
      assertEquals(name, FaceTecService.getFaceTecStatus(status).name)
    }
  }
}
