/*
 * An immutable record of one resolved deep link, handed to JavaScript as a map. toWritableMap
 * writes each property under its own name, passing null strings to putString as they are.
 */
package com.weldador.rnBridgeModules

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

data class PendingDeepLink(
    val deepLinkValue: String?,
    val deepLinkSub1: String?,
    val deepLinkSub2: String?,
    val mediaSource: String?,
    val isDeferred: Boolean,
) {
    fun toWritableMap(): WritableMap {
        val map = Arguments.createMap()
        map.putString("deepLinkValue", deepLinkValue)
        map.putString("deepLinkSub1", deepLinkSub1)
        map.putString("deepLinkSub2", deepLinkSub2)
        map.putString("mediaSource", mediaSource)
        map.putBoolean("isDeferred", isDeferred)
        return map
    }
}
