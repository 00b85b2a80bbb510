/*
 * Stand-in for the npm Braze module's utilities, usable only with real React Native: keeps the
 * push extras of the launch intent when they are a Braze push's.
 */
package com.braze.reactbridge

import android.content.Intent
import android.os.Bundle
import com.braze.Constants

object BrazeReactUtils {
  var initialPushPayload: Bundle? = null
    private set

  @JvmStatic
  fun populateInitialPushPayloadFromIntent(intent: Intent?) {
    val extras = intent?.extras ?: return
    if (extras.containsKey(Constants.BRAZE_PUSH_BRAZE_KEY)) initialPushPayload = extras
  }
}
