/*
 * Stand-in for the FaceTec SDK (not served; a camera face-scan device). Initialisation succeeds
 * when its three keys are non-empty; a session hands the processor a scan computed from the session
 * token; the result callback's retry() scans again, and cancel() or succeed() end the session.
 */
package com.facetec.sdk

import android.content.Context
import android.os.Build
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID

enum class FaceTecSDKStatus { NEVER_INITIALIZED, INITIALIZED, INVALID_DEVICE_KEY_IDENTIFIER }

enum class FaceTecExitAnimationStyle { NONE, CIRCLE_FADE }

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

  private var status = FaceTecSDKStatus.NEVER_INITIALIZED
  private var deviceKeyIdentifier: String? = null
  var customization: FaceTecCustomization? = null
    private set
  val dynamicStrings: MutableMap<Int, String> = HashMap()

  @JvmStatic
  fun initializeInProductionMode(
    context: Context,
    productionKeyText: String,
    deviceKeyIdentifier: String,
    faceScanEncryptionKey: String,
    callback: InitializeCallback,
  ) {
    val successful = listOf(productionKeyText, deviceKeyIdentifier, faceScanEncryptionKey).all { it.isNotEmpty() }
    status = if (successful) FaceTecSDKStatus.INITIALIZED else FaceTecSDKStatus.INVALID_DEVICE_KEY_IDENTIFIER
    if (successful) this.deviceKeyIdentifier = deviceKeyIdentifier
    callback.onCompletion(successful)
  }

  @JvmStatic
  fun getStatus(context: Context) = status

  @JvmStatic
  fun setCustomization(customization: FaceTecCustomization) {
    this.customization = customization
  }

  @JvmStatic
  fun setDynamicStrings(strings: Map<Int, String>) {
    dynamicStrings.putAll(strings)
  }

  @JvmStatic
  fun createFaceTecAPIUserAgentString(sessionId: String) =
    "FaceTecSDK (Android ${Build.VERSION.RELEASE}; ${Build.MANUFACTURER} ${Build.MODEL}; " +
      "device key ${deviceKeyIdentifier ?: "none"}) session/$sessionId"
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

/** What the device would capture in scan [attempt] of the session for [sessionToken]. */
private fun scan(sessionToken: String, attempt: Int): FaceTecSessionResult {
  fun captured(part: String) = Base64.getEncoder().encodeToString(
    MessageDigest.getInstance("SHA-256").digest("$part|$sessionToken|$attempt".toByteArray()))
  return FaceTecSessionResult(
    FaceTecSessionStatus.SESSION_COMPLETED_SUCCESSFULLY,
    UUID.nameUUIDFromBytes("session|$sessionToken|$attempt".toByteArray()).toString(),
    captured("faceScan"),
    arrayOf(captured("auditTrail")),
    arrayOf(captured("lowQualityAuditTrail")),
  )
}

class FaceTecFaceScanResultCallback internal constructor(
  private val processor: FaceTecFaceScanProcessor,
  private val sessionToken: String,
) {
  private var attempts = 0
  private var ended = false

  internal fun scan() {
    check(!ended) { "The session has ended" }
    attempts++
    processor.processSessionWhileFaceTecSDKWaits(scan(sessionToken, attempts), this)
  }

  fun retry() = scan()

  fun cancel() {
    ended = true
  }

  fun succeed() {
    ended = true
  }
}

object FaceTecSessionActivity {
  @JvmStatic
  fun createAndLaunchSession(context: Context, processor: FaceTecFaceScanProcessor, sessionToken: String) {
    FaceTecFaceScanResultCallback(processor, sessionToken).scan()
  }
}
