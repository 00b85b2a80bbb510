/*
 * Stand-in for Braze's UI package (android-sdk-ui 25.0.0, whose resources aapt refuses:
 * "Integer types not allowed" for a unitless dimen): opens a Braze session (the real
 * android-sdk-base) when an activity starts and closes it when the activity stops. In-app message
 * views are Braze's UI and are not shown here.
 */
package com.braze

import android.app.Activity
import android.app.Application
import android.os.Bundle

class BrazeActivityLifecycleCallbackListener(
  registerInAppMessageManager: Boolean,
  private val sessionHandlingEnabled: Boolean,
) : Application.ActivityLifecycleCallbacks {
  override fun onActivityStarted(activity: Activity) {
    if (sessionHandlingEnabled) Braze.getInstance(activity.applicationContext).openSession(activity)
  }

  override fun onActivityStopped(activity: Activity) {
    if (sessionHandlingEnabled) Braze.getInstance(activity.applicationContext).closeSession(activity)
  }

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
  override fun onActivityResumed(activity: Activity) {}
  override fun onActivityPaused(activity: Activity) {}
  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
  override fun onActivityDestroyed(activity: Activity) {}
}
