/*
 * Stand-in for React Native's entry point, which loads its native libraries. Here nothing native
 * needs loading; the host only refuses to start before this has run, as the real one fails.
 */
package com.facebook.react

import android.content.Context
import android.util.Log

object ReactNativeApplicationEntryPoint {
  var isLoaded = false
    private set

  @JvmStatic
  fun loadReactNative(context: Context) {
    isLoaded = true
    Log.i("ReactNative", "React Native loaded for ${context.packageName}")
  }
}
