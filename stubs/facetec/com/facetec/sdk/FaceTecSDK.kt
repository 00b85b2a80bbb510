/*
 * Stand-in for the FaceTec SDK (not served; a camera face-scan device). Its production key is
 * FaceTec's licence, which this stand-in refuses: initialisation always fails, so no session can
 * start here. The session members exist only so that the app compiles against them.
 */
package com.facetec.sdk

import android.content.Context
import android.os.Build

enum class FaceTecSDKStatus { NEVER_INITIALIZED, INITIALIZED }

enum class FaceTecExitAnimationStyle { NONE }

enum class FaceTecSessionStatus {
  SESSION_COMPLETED_SUCCESSFULLY,
  SESSION_UNSUCCESSFUL,
  USER_CANCELLED,
  USER_CANCELLED_VIA_HARDWARE_BUTTON,
  USER_CANCELLED_VIA_CLICKABLE_READY_SCREEN_SUBTEXT,
  NON_PRODUCTION_MODE_KEY_INVALID,
  NON_PRODUCTION_MODE_NETWORK_REQUIRED,
  CAMERA_PERMISSION_DENIED,
  CAMERA_INITIALIZATION_ISSUE,
  ENCRYPTION_KEY_INVALID,
  TIMEOUT,
  CONTEXT_SWITCH,
  UNKNOWN_INTERNAL_ERROR,
  LANDSCAPE_MODE_NOT_ALLOWED,
  REVERSE_PORTRAIT_NOT_ALLOWED,
  LOCKED_OUT,
  MISSING_GUIDANCE_IMAGES,
}

object FaceTecSDK {
  fun interface InitializeCallback {
    fun onCompletion(successful: Boolean)
  }

  val dynamicStrings: MutableMap<Int, String> = HashMap()

  /** The licence is refused for every key. */
  @JvmStatic
  fun initializeInProductionMode(
    context: Context,
    productionKeyText: String,
    deviceKeyIdentifier: String,
    faceScanEncryptionKey: String,
    callback: InitializeCallback,
  ) {
    callback.onCompletion(false)
  }

  @JvmStatic
  fun getStatus(context: Context) = FaceTecSDKStatus.NEVER_INITIALIZED

  @JvmStatic
  fun setCustomization(customization: FaceTecCustomization) {}

  @JvmStatic
  fun setDynamicStrings(strings: Map<Int, String>) {
    dynamicStrings.putAll(strings)
  }

  @JvmStatic
  fun createFaceTecAPIUserAgentString(sessionId: String) =
    "FaceTecSDK (Android ${Build.VERSION.RELEASE}; ${Build.MANUFACTURER} ${Build.MODEL}) session/$sessionId"
}

interface FaceTecFaceScanProcessor {
  fun processSessionWhileFaceTecSDKWaits(sessionResult: FaceTecSessionResult?, resultCallback: FaceTecFaceScanResultCallback)
}

class FaceTecSessionResult(
  val status: FaceTecSessionStatus,
  val sessionId: String,
  val faceScanBase64: String,
  val auditTrailCompressedBase64: Array<String>,
  val lowQualityAuditTrailCompressedBase64: Array<String>,
)

class FaceTecFaceScanResultCallback {
  fun retry() {}

  fun cancel() {}

  fun succeed() {}
}

object FaceTecSessionActivity {
  @JvmStatic
  fun createAndLaunchSession(context: Context, processor: FaceTecFaceScanProcessor, sessionToken: String) {}
}
