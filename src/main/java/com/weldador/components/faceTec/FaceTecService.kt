/*
 * Wraps the FaceTec SDK behind static entry points that each settle a React Native Promise.
 * startFaceTecSession initializes the SDK in production mode and applies the UI customization the
 * first time, then calls itself again to launch a FaceTecSession. That session is held in
 * curFaceTecSession, the only shared state. retryFaceTecSession, cancelFaceTecSession and
 * finishFaceTecSession act on the held session and reject with NoOngoingSession when there is
 * none; cancel and finish also clear it so a new start is accepted. getFaceTecStatus translates
 * SDK session statuses into the FaceTecStatus enum that FaceTecSession reports.
 */
package com.weldador.components.faceTec

import android.content.Context
import android.graphics.Typeface
import com.facebook.react.bridge.Promise
import com.facetec.sdk.FaceTecCancelButtonCustomization
import com.facetec.sdk.FaceTecCustomization
import com.facetec.sdk.FaceTecExitAnimationStyle
import com.facetec.sdk.FaceTecSDK
import com.facetec.sdk.FaceTecSDKStatus
import com.facetec.sdk.FaceTecSessionStatus
import com.weldador.R

/**
 * Has no instance members; every entry point lives in the companion object and is called as
 * FaceTecService.x.
 */
class FaceTecService {
    companion object {
        /**
         * Lives in the companion, so one slot is shared across the process. startFaceTecSession
         * sets it, and only cancelFaceTecSession or finishFaceTecSession clears it; while it is
         * non-null, further starts are rejected.
         */
        private var curFaceTecSession: FaceTecSession? = null

        /**
         * Requests production-mode initialization and installs the customization. The callback
         * receives only a success flag, and startFaceTecSession continues from there.
         */
        private fun init(
            context: Context,
            productionKeyText: String,
            deviceKeyIdentifier: String,
            faceScanEncryptionKey: String,
            callback: FaceTecSDK.InitializeCallback
        ) {
            FaceTecSDK.initializeInProductionMode(
                context,
                productionKeyText,
                deviceKeyIdentifier,
                faceScanEncryptionKey,
                callback
            )
            // Runs right after the initialization request is issued, not inside the callback, so
            // the customization is set whether or not initialization later succeeds.
            FaceTecSDK.setCustomization(getFaceTecCustomization())
        }

        /**
         * Works in two passes. When the SDK status for this context is not INITIALIZED, it
         * initializes and calls itself again from the callback with the same arguments, and the
         * second pass is expected to take the else branch. The promise is rejected on init failure
         * or when a session is already held; otherwise it is resolved from the session callback.
         */
        fun startFaceTecSession(
            context: Context,
            productionKeyText: String,
            deviceKeyIdentifier: String,
            faceScanEncryptionKey: String,
            sessionToken: String,
            promise: Promise
        ) {
            if (FaceTecSDK.getStatus(context) != FaceTecSDKStatus.INITIALIZED) {
                // The trailing lambda is the InitializeCallback, and successful is its boolean
                // result.
                init(context, productionKeyText, deviceKeyIdentifier, faceScanEncryptionKey) { successful ->
                    if (successful) {
                        startFaceTecSession(
                            context,
                            productionKeyText,
                            deviceKeyIdentifier,
                            faceScanEncryptionKey,
                            sessionToken,
                            promise
                        )
                    } else {
                        // The message is empty, so callers can only match on the code string.
                        promise.reject("InitializationFailed", "")
                    }
                }
            } else {
                if (curFaceTecSession != null) {
                    // Only one session is allowed at a time. A second start before cancel or
                    // finish is refused without touching the SDK.
                    promise.reject("MultipleSessions", "")
                } else {
                    val faceTecSession = FaceTecSession()
                    // This callback resolves the start promise. A later retryFaceTecSession
                    // installs its own callback on the same session, so results after a retry go
                    // to the retry's promise instead.
                    faceTecSession.start(context, sessionToken) { result ->
                        promise.resolve(result.toMap())
                    }
                    // Stored after start() returns, so the slot is held from launch onward while
                    // results arrive later through the callback.
                    curFaceTecSession = faceTecSession
                }
            }
        }

        fun retryFaceTecSession(promise: Promise) {
            // Copied into a local so the null check and the calls below use the same reference.
            val faceTecSession = curFaceTecSession
            if (faceTecSession == null) {
                promise.reject("NoOngoingSession", "")
            } else {
                // Resolves with the next result the session delivers. If the session has no SDK
                // callback yet, or the SDK retry call throws, it resolves with an
                // UnknownFaceTecStatus result instead.
                faceTecSession.retry { result ->
                    promise.resolve(result.toMap())
                }
            }
        }

        fun cancelFaceTecSession(promise: Promise) {
            val faceTecSession = curFaceTecSession
            if (faceTecSession == null) {
                promise.reject("NoOngoingSession", "")
            } else {
                faceTecSession.cancel()
                // The slot is cleared and the promise is resolved right after the cancel request,
                // without waiting for any SDK outcome.
                curFaceTecSession = null
                promise.resolve(true)
            }
        }

        fun finishFaceTecSession(promise: Promise) {
            val faceTecSession = curFaceTecSession
            if (faceTecSession == null) {
                promise.reject("NoOngoingSession", "")
            } else {
                // Follows the same sequence as cancel but goes through finish(). Clearing the slot
                // is what lets the next startFaceTecSession proceed.
                faceTecSession.finish()
                curFaceTecSession = null
                promise.resolve(true)
            }
        }

        /**
         * Builds a new customization object on each call, and only init uses it. The sections
         * below cover animations, the cancel button, feedback, frame, guidance, oval, overlay and
         * result screens, with colors taken from FaceTecColorConfiguration.
         */
        private fun getFaceTecCustomization(): FaceTecCustomization {
            val faceTecResMap = mapOf(
                "ac_zf" to "YOUR_AC_ZF_KEY",
                "ac_ryzi" to "YOUR_AC_RYZI_KEY",
                "ac_zitt" to "YOUR_AC_ZITT_KEY"
            )
            val faceTecCustomization = FaceTecCustomization(faceTecResMap)
            // Both faces are created once and shared by the button, header, subtext and message
            // fonts below.
            val regularRobotoFont: Typeface = Typeface.create("Roboto", Typeface.NORMAL)
            val boldRobotoFont: Typeface = Typeface.create("Roboto", Typeface.BOLD)

            // Animations
            faceTecCustomization.exitAnimationSuccessResourceID = 0
            // Success and unsuccess exits are configured identically: resource ID zero and custom
            // style NONE.
            faceTecCustomization.exitAnimationUnsuccessResourceID = 0
            faceTecCustomization.setExitAnimationSuccessCustom(FaceTecExitAnimationStyle.NONE)
            faceTecCustomization.setExitAnimationUnsuccessCustom(FaceTecExitAnimationStyle.NONE)

            // Customized Cancel Button
            faceTecCustomization.cancelButtonCustomization.customImage = R.drawable.icn_close_bg
            // Combines the app's own close drawable with a top-left position.
            faceTecCustomization.cancelButtonCustomization.setLocation(FaceTecCancelButtonCustomization.ButtonLocation.TOP_LEFT)

            // Feedback Step Customization
            faceTecCustomization.feedbackCustomization.backgroundColors = 0
            faceTecCustomization.feedbackCustomization.cornerRadius = 8
            faceTecCustomization.feedbackCustomization.enablePulsatingText = false
            faceTecCustomization.feedbackCustomization.textColor = FaceTecColorConfiguration.text
            // Creates its own bold face instead of reusing boldRobotoFont; the elvis fallback
            // supplies the system default bold.
            faceTecCustomization.feedbackCustomization.textFont = Typeface.create("Roboto", Typeface.BOLD) ?: Typeface.defaultFromStyle(Typeface.BOLD)

            // Frame customization.
            faceTecCustomization.frameCustomization.backgroundColor = FaceTecColorConfiguration.background
            faceTecCustomization.frameCustomization.borderColor = 0
            faceTecCustomization.frameCustomization.borderWidth = 0
            // Uses the same corner radius of 28 as the guidance buttons below.
            faceTecCustomization.frameCustomization.cornerRadius = 28

            // Guidance Screens Customization
            faceTecCustomization.guidanceCustomization.backgroundColors = FaceTecColorConfiguration.background

            // Confirmation Button Customization.
            faceTecCustomization.guidanceCustomization.buttonBackgroundHighlightColor = FaceTecColorConfiguration.dark_primary
            faceTecCustomization.guidanceCustomization.buttonBackgroundNormalColor = FaceTecColorConfiguration.primary
            faceTecCustomization.guidanceCustomization.buttonBackgroundDisabledColor = FaceTecColorConfiguration.disabled_button_background
            faceTecCustomization.guidanceCustomization.buttonBorderColor = FaceTecColorConfiguration.semi_transparent_background
            faceTecCustomization.guidanceCustomization.buttonBorderWidth = 0
            faceTecCustomization.guidanceCustomization.buttonCornerRadius = 28
            faceTecCustomization.guidanceCustomization.buttonFont = regularRobotoFont

            // Confirmation Button Text Customization
            faceTecCustomization.guidanceCustomization.buttonTextDisabledColor = FaceTecColorConfiguration.disabled_button_text
            faceTecCustomization.guidanceCustomization.buttonTextHighlightColor = FaceTecColorConfiguration.button_text
            // Highlight and normal text share button_text, so only the disabled state changes the
            // label color.
            faceTecCustomization.guidanceCustomization.buttonTextNormalColor = FaceTecColorConfiguration.button_text
            // Turning off the shuffle keeps the retry slideshow in a fixed order.
            faceTecCustomization.guidanceCustomization.enableRetryScreenSlideshowShuffle = false

            // Guidance foreground color and header font.
            faceTecCustomization.guidanceCustomization.foregroundColor = FaceTecColorConfiguration.text
            faceTecCustomization.guidanceCustomization.headerFont = boldRobotoFont

            // Ready and retry screen customization
            faceTecCustomization.guidanceCustomization.readyScreenOvalFillColor = 0
            faceTecCustomization.guidanceCustomization.readyScreenTextBackgroundColor = FaceTecColorConfiguration.semi_transparent_black
            // The retry screen shows the app's ideal_scan drawable, with a zero-width border and
            // square corners.
            faceTecCustomization.guidanceCustomization.retryScreenIdealImage = R.drawable.ideal_scan
            faceTecCustomization.guidanceCustomization.retryScreenImageBorderColor = FaceTecColorConfiguration.primary
            faceTecCustomization.guidanceCustomization.retryScreenImageBorderWidth = 0
            faceTecCustomization.guidanceCustomization.retryScreenImageCornerRadius = 0
            faceTecCustomization.guidanceCustomization.retryScreenOvalStrokeColor = 0
            faceTecCustomization.guidanceCustomization.subtextFont = regularRobotoFont

            // Oval customization.
            faceTecCustomization.ovalCustomization.progressColor1 = FaceTecColorConfiguration.primary
            // Both progress colors are primary, so the progress drawing uses a single color.
            faceTecCustomization.ovalCustomization.progressColor2 = FaceTecColorConfiguration.primary
            faceTecCustomization.ovalCustomization.progressRadialOffset = 12
            faceTecCustomization.ovalCustomization.progressStrokeWidth = 4
            faceTecCustomization.ovalCustomization.strokeColor = FaceTecColorConfiguration.primary
            faceTecCustomization.ovalCustomization.strokeWidth = 1

            // Overlay customization.
            faceTecCustomization.overlayCustomization.backgroundColor = FaceTecColorConfiguration.semi_transparent_black
            // Turning off branding removes the branding image from the overlay.
            faceTecCustomization.overlayCustomization.showBrandingImage = false

            // Result Screen Customization
            faceTecCustomization.resultScreenCustomization.activityIndicatorColor = FaceTecColorConfiguration.primary
            faceTecCustomization.resultScreenCustomization.backgroundColors = FaceTecColorConfiguration.background
            faceTecCustomization.resultScreenCustomization.foregroundColor = FaceTecColorConfiguration.text
            faceTecCustomization.resultScreenCustomization.messageFont = regularRobotoFont

            // Result Screen Customization.
            faceTecCustomization.resultScreenCustomization.resultAnimationBackgroundColor = FaceTecColorConfiguration.primary
            faceTecCustomization.resultScreenCustomization.resultAnimationForegroundColor = FaceTecColorConfiguration.text
            // Shows the upload progress bar, with primary fill on a light_background track.
            faceTecCustomization.resultScreenCustomization.showUploadProgressBar = true
            faceTecCustomization.resultScreenCustomization.uploadProgressFillColor = FaceTecColorConfiguration.primary
            faceTecCustomization.resultScreenCustomization.uploadProgressTrackColor = FaceTecColorConfiguration.light_background
            // Return the customization object.
            return faceTecCustomization
        }

        /**
         * Maps statuses name for name. A null status, or any SDK value without a branch, falls
         * through else to UnknownFaceTecStatus; for example, null yields UnknownFaceTecStatus.
         */
        fun getFaceTecStatus(status: FaceTecSessionStatus?): FaceTecStatus {
            return when (status) {
                FaceTecSessionStatus.NON_PRODUCTION_MODE_KEY_INVALID -> {
                    FaceTecStatus.NonProductionModeKeyInvalid
                }
                FaceTecSessionStatus.NON_PRODUCTION_MODE_NETWORK_REQUIRED -> {
                    FaceTecStatus.NonProductionModeNetworkRequired
                }
                FaceTecSessionStatus.USER_CANCELLED -> {
                    FaceTecStatus.UserCancelled
                }
                FaceTecSessionStatus.USER_CANCELLED_VIA_HARDWARE_BUTTON -> {
                    FaceTecStatus.UserCancelledViaHardwareButton
                }
                FaceTecSessionStatus.SESSION_COMPLETED_SUCCESSFULLY -> {
                    FaceTecStatus.SessionCompletedSuccessfully
                }
                FaceTecSessionStatus.SESSION_UNSUCCESSFUL -> {
                    FaceTecStatus.SessionUnsuccessful
                }
                FaceTecSessionStatus.CAMERA_PERMISSION_DENIED -> {
                    FaceTecStatus.CameraPermissionDenied
                }
                FaceTecSessionStatus.ENCRYPTION_KEY_INVALID -> {
                    FaceTecStatus.EncryptionKeyInvalid
                }
                FaceTecSessionStatus.TIMEOUT -> {
                    FaceTecStatus.Timeout
                }
                FaceTecSessionStatus.CONTEXT_SWITCH -> {
                    FaceTecStatus.ContextSwitch
                }
                FaceTecSessionStatus.CAMERA_INITIALIZATION_ISSUE -> {
                    FaceTecStatus.CameraInitializationIssue
                }
                FaceTecSessionStatus.UNKNOWN_INTERNAL_ERROR -> {
                    FaceTecStatus.UnknownInternalError
                }
                FaceTecSessionStatus.LANDSCAPE_MODE_NOT_ALLOWED -> {
                    FaceTecStatus.LandscapeModeNotAllowed
                }
                FaceTecSessionStatus.REVERSE_PORTRAIT_NOT_ALLOWED -> {
                    FaceTecStatus.ReversePortraitNotAllowed
                }
                FaceTecSessionStatus.LOCKED_OUT -> {
                    FaceTecStatus.LockedOut
                }
                FaceTecSessionStatus.MISSING_GUIDANCE_IMAGES -> {
                    FaceTecStatus.MissingGuidanceImages
                }
                FaceTecSessionStatus.USER_CANCELLED_VIA_CLICKABLE_READY_SCREEN_SUBTEXT -> {
                    FaceTecStatus.UserCancelledViaClickableReadyScreenSubtext
                }
                else -> {
                    FaceTecStatus.UnknownFaceTecStatus
                }
            }
        }

        fun getFaceTecUserAgent(promise: Promise) {
            // Resolves immediately with the string the SDK builds; this path never rejects.
            val faceTecUserAgent = FaceTecSDK.createFaceTecAPIUserAgentString("")
            promise.resolve(faceTecUserAgent)
        }

        fun setFaceTecDynamicStrings(faceTecStringsMap: HashMap<Int, String>, promise: Promise) {
            // Hands the whole map to the SDK and resolves true without checking any outcome.
            FaceTecSDK.setDynamicStrings(faceTecStringsMap)
            promise.resolve(true)
        }
    }
}
