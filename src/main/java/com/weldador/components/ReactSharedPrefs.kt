/*
 * Static helpers that read and write string values in the private "react-native" SharedPreferences
 * file, resolving the Context on each call.
 */
package com.weldador.components

import android.content.Context
import android.content.SharedPreferences

import com.weldador.MainApplication

class ReactSharedPrefs {
  companion object {
    /**
     * Writes synchronously through commit and returns whether the write reached storage.
     */
    fun put(key: String, value: String, context: Context? = null): Boolean {
      return getReactSharedPrefsEditor(context).putString(key, value).commit();
    }

    fun get(key: String, context: Context? = null): String? {
      val sharedPrefs = getReactSharedPrefs(context)
      // Returns null when the key is absent.
      return sharedPrefs.getString(key, null)
    }

    fun contains(key: String, context: Context? = null): Boolean {
      return getReactSharedPrefs(context).contains(key)
    }

    fun remove(key: String, context: Context? = null): Boolean {
      return getReactSharedPrefsEditor(context).remove(key).commit()
    }

    fun clear(context: Context? = null) {
      getReactSharedPrefsEditor(context).clear().commit()
    }

    private fun getReactSharedPrefs(context: Context? = null): SharedPreferences {
      // A null context falls back to the application context, and the non-null assertion throws if
      // that is also null.
      val ctx = context ?: MainApplication.applicationContext()!!

      return ctx.getSharedPreferences("react-native", Context.MODE_PRIVATE)
    }

    private fun getReactSharedPrefsEditor(context: Context? = null): SharedPreferences.Editor {
      return getReactSharedPrefs(context).edit()
    }
  }
}
