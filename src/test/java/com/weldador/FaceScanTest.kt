package com.weldador

import com.facetec.sdk.FaceTecSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class FaceScanTest : RunningApp() {
  @Test
  fun theLicenceIsRefusedSoNoSessionStarts() {
    rejected("RNAppBridge.startFaceTecSession [\"\",\"\",\"\",\"t1\"]", "InitializationFailed")
    rejected("RNAppBridge.startFaceTecSession [\"my-production-key\",\"dk-1\",\"enc-1\",\"t1\"]", "InitializationFailed")
    rejected("RNAppBridge.retryFaceTecSession []", "NoOngoingSession")
    rejected("RNAppBridge.finishFaceTecSession []", "NoOngoingSession")
    rejected("RNAppBridge.cancelFaceTecSession []", "NoOngoingSession")
    assertTrue((resolved("RNAppBridge.getFaceTecUserAgent [\"s1\"]") as String).isNotEmpty())
    assertEquals(true, resolved("RNAppBridge.setFaceTecDynamicStrings [\"{\\\"FaceTec_action_ok\\\":\\\"Vale\\\",\\\"no_such_name\\\":\\\"x\\\"}\"]"))
    assertEquals(mapOf(R.string.FaceTec_action_ok to "Vale"), FaceTecSDK.dynamicStrings)
    rejected("RNAppBridge.setFaceTecDynamicStrings [\"{\\\"FaceTec_action_ok\\\":\"]", "JSONException")
    rejected("RNAppBridge.setFaceTecDynamicStrings [\"{\\\"FaceTec_action_ok\\\":5}\"]", "ClassCastException")
  }
}
