/*
 * Stand-in for the AppsFlyer SDK, an ad-attribution service: keeps the deep-link listener, makes a
 * UID once per install, and hands the listener a deep link when the host reports one resolved.
 */
package com.appsflyer

import android.content.Context
import android.util.Log
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import java.util.UUID

class AppsFlyerLib private constructor() {
  private var deepLinkListener: DeepLinkListener? = null

  fun subscribeForDeepLink(listener: DeepLinkListener) {
    deepLinkListener = listener
    Log.i("AppsFlyer", "deep link listener subscribed")
  }

  fun getAppsFlyerUID(context: Context): String {
    val prefs = context.getSharedPreferences("appsflyer", Context.MODE_PRIVATE)
    return prefs.getString("uid", null)
      ?: "${System.currentTimeMillis()}-${UUID.randomUUID()}".also { prefs.edit().putString("uid", it).apply() }
  }

  /** The host resolved a deep link (or failed to): the subscribed listener hears it. */
  fun onDeepLinkResolved(result: DeepLinkResult) {
    deepLinkListener?.onDeepLinking(result)
  }

  companion object {
    private val instance = AppsFlyerLib()

    @JvmStatic
    fun getInstance() = instance
  }
}
