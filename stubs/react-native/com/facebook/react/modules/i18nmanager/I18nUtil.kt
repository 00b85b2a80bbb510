/* Stand-in for React Native's I18nUtil: keeps whether right-to-left layout is allowed. */
package com.facebook.react.modules.i18nmanager

import android.content.Context
import android.util.Log

/**
 * Only stores allowRTL; React Native's I18nUtil also has isRTL and forceRTL.
 */
class I18nUtil private constructor() {
  fun allowRTL(context: Context, allowRTL: Boolean) {
    context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ALLOW_RTL, allowRTL).apply()
    Log.i("I18nUtil", "right-to-left layout allowed: $allowRTL")
  }

  companion object {
    private const val PREFS = "react-native-i18n"
    private const val KEY_ALLOW_RTL = "allowRTL"
    private val instance = I18nUtil()

    @JvmStatic
    fun getInstance() = instance
  }
}
