/*
 * Acts as the SDK's scan processor for one session. start stores the result listener and launches
 * the session activity with itself as processor. When the SDK hands over a result, it keeps the
 * SDK's result callback and turns the result into a FaceTecResult for the listener. retry, cancel
 * and finish then act through that stored callback, which exists only after the first result
 * arrives.
 */
package com.weldador.components.faceTec

import android.content.Context
import android.util.Log
import com.facetec.sdk.FaceTecFaceScanProcessor
import com.facetec.sdk.FaceTecFaceScanResultCallback
import com.facetec.sdk.FaceTecSessionActivity
import com.facetec.sdk.FaceTecSessionResult

/**
 * A FaceTecFaceScanProcessor that forwards the session status, the face scan
 * and the audit trail data to the caller through [onResult].
 */
class FaceTecSession : FaceTecFaceScanProcessor {

    /**
     * Null until the first processSessionWhileFaceTecSDKWaits call, then kept so later controls
     * reach the SDK.
     */
    private var scanCallback: FaceTecFaceScanResultCallback? = null
    /**
     * Replaced by start and by retry, so each result goes to the most recent listener.
     */
    private var onResult: ((FaceTecResult) -> Unit)? = null

    /** Launches a FaceTec session. */
    fun start(context: Context, sessionToken: String, onResult: (FaceTecResult) -> Unit) {
        this.onResult = onResult
        FaceTecSessionActivity.createAndLaunchSession(context, this, sessionToken)
    }

    /** Asks the SDK to retry the scan; reports an unknown status if that isn't possible. */
    fun retry(onResult: (FaceTecResult) -> Unit) {
        this.onResult = onResult
        val cb = scanCallback
        if (cb != null) {
            try {
                cb.retry()
            } catch (e: Exception) {
                Log.w("FaceTecSession", "retry() call failed: ${e.message}")
                // On failure the caller still gets an answer: an unknown status with every other
                // field null.
                deliverSessionResult(FaceTecResult(FaceTecStatus.UnknownFaceTecStatus, null, null, null, null))
            }
        } else {
            deliverSessionResult(FaceTecResult(FaceTecStatus.UnknownFaceTecStatus, null, null, null, null))
        }
    }

    // ── FaceTecFaceScanProcessor overrides ────────────────────────────────────

    override fun processSessionWhileFaceTecSDKWaits(
        sessionResult: FaceTecSessionResult?,
        resultCallback: FaceTecFaceScanResultCallback
    ) {
        // Stored before the result is handled, so retry, cancel and finish work while the SDK
        // waits.
        scanCallback = resultCallback

        if (sessionResult != null) {
            val status = FaceTecService.getFaceTecStatus(sessionResult.status)
            val sessionId = sessionResult.sessionId
            val faceScanBase64 = sessionResult.faceScanBase64
            val auditTrailCompressedBase64 = sessionResult.auditTrailCompressedBase64
            val auditTrailStr = getAuditTrailStr(auditTrailCompressedBase64)
            val lowQualityAuditTrailCompressedBase64 = sessionResult.lowQualityAuditTrailCompressedBase64
            val lowQualityAuditTrailStr = getAuditTrailStr(lowQualityAuditTrailCompressedBase64)
            deliverSessionResult(
                FaceTecResult(
                    status,
                    sessionId,
                    faceScanBase64,
                    auditTrailStr,
                    lowQualityAuditTrailStr
                )
            )
        } else {
            deliverSessionResult(FaceTecResult(FaceTecStatus.UnknownFaceTecStatus, null, null, null, null))
        }
    }

    /**
     * Returns the first element, or null for an empty array; for example, ["a","b"] yields "a".
     */
    private fun getAuditTrailStr(arr: Array<String>) = if (arr.isNotEmpty()) arr[0] else null

    private fun deliverSessionResult(result: FaceTecResult) {
        // With no listener set, the result is dropped.
        onResult?.invoke(result)
    }

    // ── Session control ───────────────────────────────────────────────────────

    fun cancel() {
        // Does nothing before the first result arrives.
        scanCallback?.cancel()
    }

    fun finish() {
        try {
            scanCallback?.succeed()
        } catch (e: Exception) {
            // Exceptions are logged, not rethrown, so finishFaceTecSession still clears its slot
            // and resolves.
            Log.w("FaceTecSession", "succeed() call failed: ${e.message}")
        }
    }
}
