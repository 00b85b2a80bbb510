/*
 * Stand-in for the npm Braze module's utilities, usable only with real React Native: keeps the
 * push extras of the launch intent (a Braze push carries "_ab") for JS to read.
 */
package com.braze.reactbridge

import android.content.Intent
import android.os.Bundle

object BrazeReactUtils {
  var initialPushPayload: Bundle? = null
    private set

  @JvmStatic
  fun populateInitialPushPayloadFromIntent(intent: Intent?) {
    val extras = intent?.extras ?: return
    if (extras.containsKey("_ab")) initialPushPayload = extras
  }
}
