/*
 * Stand-in for React Native's ReactActivityDelegate: on create it has the application's ReactHost
 * start, then passes the activity's lifecycle, results and intents to the host.
 */
package com.facebook.react

import android.content.Intent
import android.os.Bundle
import android.util.Log

open class ReactActivityDelegate(private val activity: ReactActivity, val mainComponentName: String?) {
  private val reactHost: ReactHost
    get() = (activity.application as ReactApplication).reactHost

  fun onCreate(savedInstanceState: Bundle?) {
    reactHost.start(activity)
    Log.i("ReactActivityDelegate", "running JS component $mainComponentName")
  }

  fun onResume() = reactHost.onHostResume(activity)

  fun onPause() = reactHost.onHostPause()

  fun onDestroy() = reactHost.onHostDestroy(activity)

  fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
    reactHost.onActivityResult(activity, requestCode, resultCode, data)

  fun onNewIntent(intent: Intent) = reactHost.onNewIntent(intent)
}
