/* Stand-in for React Native's I18nUtil: keeps whether right-to-left layout is allowed. */
package com.facebook.react.modules.i18nmanager

import android.content.Context

class I18nUtil private constructor() {
  fun allowRTL(context: Context, allowRTL: Boolean) {
    context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ALLOW_RTL, allowRTL).apply()
  }

  companion object {
    private const val PREFS = "react-native-i18n"
    private const val KEY_ALLOW_RTL = "allowRTL"
    private val instance = I18nUtil()

    @JvmStatic
    fun getInstance() = instance
  }
}
