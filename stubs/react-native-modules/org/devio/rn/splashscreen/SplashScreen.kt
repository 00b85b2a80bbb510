/*
 * Stand-in for the npm splash screen module, usable only with real React Native: shows the app's
 * layout/launch_screen in a dialog.
 */
package org.devio.rn.splashscreen

import android.app.Activity
import android.app.Dialog

object SplashScreen {
  var dialog: Dialog? = null
    private set

  @JvmStatic
  fun show(activity: Activity) {
    activity.runOnUiThread {
      val layout = activity.resources.getIdentifier("launch_screen", "layout", activity.packageName)
      dialog = Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen).apply {
        setContentView(layout)
        setCancelable(false)
        show()
      }
    }
  }
}
