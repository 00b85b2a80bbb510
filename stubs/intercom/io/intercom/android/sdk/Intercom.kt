/*
 * Stand-in for the Intercom SDK (its package needs artifacts that are not served): keeps the
 * workspace it was initialised with and the visibility state that the app sets.
 */
package io.intercom.android.sdk

import android.app.Application
import android.util.Log

class Intercom private constructor(val apiKey: String, val appId: String) {
  enum class Visibility { VISIBLE, GONE }

  var messageVisibility = Visibility.VISIBLE
    private set
  var launcherHidden = false
    private set

  fun setInAppMessageVisibility(visibility: Visibility) {
    messageVisibility = visibility
  }

  fun hideIntercom() {
    launcherHidden = true
    Log.i(TAG, "Intercom hidden")
  }

  companion object {
    private const val TAG = "Intercom"
    private var client: Intercom? = null

    @JvmStatic
    fun initialize(application: Application, apiKey: String, appId: String) {
      client = Intercom(apiKey, appId)
      Log.i(TAG, "Intercom initialised for app $appId")
    }

    @JvmStatic
    fun client(): Intercom = client ?: throw IllegalStateException("Intercom is not initialised")
  }
}
