/* Stand-ins for React Native's defaults: the host factory and the New Architecture switches. */
package com.facebook.react.defaults

import android.content.Context
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.ReactHost
import com.facebook.react.ReactPackage

/**
 * Ignores useDevSupport and fabricEnabled; fabricEnabled is always true here, unlike React
 * Native's.
 */
object DefaultReactHost {
  fun getDefaultReactHost(
    context: Context,
    packageList: List<ReactPackage>,
    useDevSupport: Boolean,
  ): ReactHost = ReactHost(context, packageList)
}

object DefaultNewArchitectureEntryPoint {
  val fabricEnabled: Boolean = true
}

class DefaultReactActivityDelegate(
  activity: ReactActivity,
  mainComponentName: String,
  fabricEnabled: Boolean,
) : ReactActivityDelegate(activity, mainComponentName)
