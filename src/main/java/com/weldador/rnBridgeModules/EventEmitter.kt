/*
 * Sends named events from native code to the React Native JavaScript side. One shared instance is
 * created by init, which replaces any earlier one. Until init runs, instance is null, so callers
 * such as the deep-link store use a safe call and send nothing.
 */
package com.weldador.rnBridgeModules

import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule

class EventEmitter(private val mReactContext: ReactContext) {

    fun sendEvent(eventName: String, params: WritableMap) {
        // Without an active catalyst instance, the event is dropped, not queued.
        if (mReactContext.hasActiveCatalystInstance()) {
            mReactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit(eventName, params)
        }
    }

    companion object {
        private var INSTANCE: EventEmitter? = null

        val instance: EventEmitter?
            get() {
                return INSTANCE
            }

        fun init(reactContext: ReactContext) {
            INSTANCE = EventEmitter(reactContext)
        }
    }
}
