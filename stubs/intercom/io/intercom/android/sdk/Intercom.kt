/*
 * Stand-in for the Intercom SDK (its package needs artifacts that are not served): logs its start
 * and each time the app hides it.
 */
package io.intercom.android.sdk

import android.app.Application
import android.util.Log

class Intercom private constructor() {
  enum class Visibility { VISIBLE, GONE }

  fun setInAppMessageVisibility(visibility: Visibility) {
    Log.i(TAG, "in-app messages $visibility")
  }

  fun hideIntercom() {
    Log.i(TAG, "Intercom hidden")
  }

  companion object {
    private const val TAG = "Intercom"
    private var client: Intercom? = null

    @JvmStatic
    fun initialize(application: Application, apiKey: String, appId: String) {
      client = Intercom()
      Log.i(TAG, "Intercom initialised")
    }

    @JvmStatic
    fun client(): Intercom = client ?: throw IllegalStateException("Intercom is not initialised")
  }
}
