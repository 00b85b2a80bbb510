/* Stand-in for the npm Intercom module, usable only with real React Native: it initialises Intercom. */
package com.intercom.reactnative

import android.app.Application
import io.intercom.android.sdk.Intercom

object IntercomModule {
  @JvmStatic
  fun initialize(application: Application, apiKey: String, appId: String) {
    Intercom.initialize(application, apiKey, appId)
  }
}
