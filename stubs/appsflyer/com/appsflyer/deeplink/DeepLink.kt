/* Stand-ins for the AppsFlyer SDK's deep-link types (see AppsFlyerLib). */
package com.appsflyer.deeplink

import org.json.JSONObject

fun interface DeepLinkListener {
  fun onDeepLinking(result: DeepLinkResult)
}

class DeepLinkResult(val deepLink: DeepLink?, val status: Status) {
  enum class Status { FOUND, NOT_FOUND, ERROR }
}

/** The resolved link's values, under the attribution service's keys. */
class DeepLink(private val values: JSONObject) {
  val deepLinkValue: String?
    get() = getStringValue("deep_link_value")
  val mediaSource: String?
    get() = getStringValue("media_source")

  fun getStringValue(key: String): String? = if (values.isNull(key)) null else values.getString(key)

  fun isDeferred(): Boolean? = if (values.isNull("is_deferred")) null else values.getBoolean("is_deferred")
}
