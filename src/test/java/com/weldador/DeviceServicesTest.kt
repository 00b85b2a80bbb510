package com.weldador

import android.Manifest
import android.provider.Settings
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import androidx.activity.result.contract.ActivityResultContracts
import com.braze.Braze
import com.braze.support.BrazeLogger
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

class DeviceServicesTest : RunningApp() {
  @Test
  fun authenticationAnswersWhatThePromptSays() {
    val first = call("RNAppBridge.authenticate [\"Sign\",\"in\",\"please\"]")
    assertTrue(printed("activity").single().contains("component=.components.localAuth.LocalAuthActivity") && !first.settled)
    rejected("RNAppBridge.authenticate [\"Again\",\"\",\"\"]", "MultipleRequests")
    host("!biometric success")
    assertEquals(true, first.value)
    for ((error, code) in listOf(10 to "CanceledByUser", 7 to "Lockout", 11 to "11")) {
      val promise = call("RNAppBridge.authenticate [\"Sign\",\"in\",\"please\"]")
      host("!biometric error $error")
      assertEquals(code, promise.code)
    }
  }

  @Test
  fun settingsScreensOpenAndTheWindowAdjusts() {
    assertEquals(true, resolved("RNAppBridge.promptDeviceSettings []"))
    assertEquals(true, resolved("RNAppBridge.openAppSettings []"))
    assertEquals(true, resolved("RNAppBridge.openGeneralSettings []"))
    assertEquals(
      listOf(
        "activity ${Settings.ACTION_SECURITY_SETTINGS}",
        "activity ${Settings.ACTION_APPLICATION_DETAILS_SETTINGS} data=package:com.weldador",
        "activity ${Settings.ACTION_SETTINGS}",
      ),
      printed("activity"),
    )
    assertNull(resolved("RNAppBridge.setSoftInputAdjustNothing []"))
    assertEquals(SOFT_INPUT_ADJUST_NOTHING, session.activity.window.attributes.softInputMode and 0xf0)
    assertNull(resolved("RNAppBridge.setSoftInputAdjustResize []"))
    assertEquals(SOFT_INPUT_ADJUST_RESIZE, session.activity.window.attributes.softInputMode and 0xf0)
    assertEquals("biometricOrPasscodeEnabled is Not Implemented", resolved("RNAppBridge.biometricOrPasscodeEnabled []"))
  }

  @Test
  fun cameraPermissionIsAskedForAndAnswered() {
    assertEquals(false, resolved("RNAppBridge.isCameraEnabled []"))
    val denied = call("RNAppBridge.requestCameraPermissions []")
    assertEquals(201, shadowOf(session.activity).lastRequestedPermission.requestCode)
    host("!permission 201 denied")
    assertEquals("Camera Authentication Disabled", denied.code)
    val interrupted = call("RNAppBridge.requestCameraPermissions []")
    host("!permission 201 none")
    assertEquals("Camera Authentication Disabled", interrupted.code)
    val granted = call("RNAppBridge.requestCameraPermissions []")
    host("!permission 201 granted")
    assertEquals(true, granted.value)
    assertEquals(true, resolved("RNAppBridge.isCameraEnabled []"))
    assertEquals(true, resolved("RNAppBridge.requestCameraPermissions []"))
    // Another permission's answer still reaches the activity's own result listeners.
    var microphone: Boolean? = null
    session.activity.activityResultRegistry.register("microphone", ActivityResultContracts.RequestPermission()) { microphone = it }
      .launch(Manifest.permission.RECORD_AUDIO)
    assertEquals(true, resolved("RNAppBridge.isCameraEnabled []"))
    host("!permission ${shadowOf(session.activity).lastRequestedPermission.requestCode} granted")
    assertEquals(true, microphone)
  }

  @Test
  fun callsThatNeedTheActivityRejectWithoutOne() {
    val pick = call("RNAppBridge.pickRecoveryFile [1024]")
    Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop().destroy()
    assertEquals("PickFileNoActivity", pick.code)
    assertTrue(pick.message!!.contains("interrupted"))
    rejected("RNAppBridge.openAppSettings []", "noCurrentActivity")
  }

  @Test
  fun reviewIdsEngagementAndCrash() {
    assertEquals(true, resolved("RNAppBridge.rateWeldaDorInApp []"))
    val adId = resolved("RNAppBridge.getAdvertisingId []") as String
    assertEquals(adId, resolved("RNAppBridge.getAdvertisingId []"))
    val appsFlyerId = resolved("RNAppBridge.getAppsFlyerDeviceId []") as String
    assertEquals(appsFlyerId, resolved("RNAppBridge.getAppsFlyerDeviceId []"))
    BrazeLogger.enableVerboseLogging() // Braze then logs each event that it takes
    assertNull(resolved("RNAppBridge.brazeChangeUser [\"user-1\"]"))
    assertEquals("user-1", Braze.getInstance(session.app).currentUser?.userId)
    assertNull(resolved("RNAppBridge.brazeLogCustomEvent [\"opened\",\"{\\\"screen\\\":\\\"home\\\"}\"]"))
    assertNull(resolved("RNAppBridge.brazeLogCustomEvent [\"opened\",null]"))
    assertNotNull(call("RNAppBridge.brazeLogCustomEvent [\"opened\",\"not json\"]").code)
    val customEvents = {
      ShadowLog.getLogs().map { it.msg }.filter { it.startsWith("Attempting to log event: ") }
        .map { JSONObject(it.substringAfter(": ")) }.filter { it.getString("name") == "ce" }.map { it.getJSONObject("data").toString() }
    }
    waitFor { customEvents().size >= 2 }
    assertEquals(listOf("""{"n":"opened","p":{"screen":"home"}}""", """{"n":"opened"}"""), customEvents())
    session.line("RNAppBridge.generateNativeCrash []")
    assertEquals("crash java.lang.RuntimeException: Test crash Android", printed("crash").single())
  }
}
