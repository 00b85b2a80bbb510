package com.weldador.rnBridgeModules

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

/**
 * Holds the latest resolved deep link until the React Native layer drains it,
 * and signals through [EventEmitter] that one is pending.
 */
object AppsFlyerDeepLinkStore {
    const val DEEP_LINK_RESOLVED_EVENT = "AppsFlyerDeepLink"

    /**
     * Holds one link only. A new store overwrites an undrained one.
     */
    private var pending: PendingDeepLink? = null

    @Synchronized
    fun storePending(payload: PendingDeepLink) {
        pending = payload
        // The event carries an empty map, so JS must call drainPending. With no emitter yet, the
        // link simply waits.
        EventEmitter.instance?.sendEvent(
            DEEP_LINK_RESOLVED_EVENT,
            Arguments.createMap()
        )
    }

    @Synchronized
    fun drainPending(): WritableMap? {
        // Clearing on read delivers each link at most once.
        val p = pending ?: return null
        pending = null
        return p.toWritableMap()
    }
}
