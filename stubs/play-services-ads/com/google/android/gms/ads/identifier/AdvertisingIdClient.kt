/*
 * Stand-in for Play services' advertising id (an ad service in the Play services app): an id made
 * once per install and kept.
 */
package com.google.android.gms.ads.identifier

import android.content.Context
import java.util.UUID

class AdvertisingIdClient {
  class Info(val id: String?)

  companion object {
    @JvmStatic
    fun getAdvertisingIdInfo(context: Context): Info {
      val prefs = context.getSharedPreferences("advertising-id", Context.MODE_PRIVATE)
      val id = prefs.getString("id", null) ?: UUID.randomUUID().toString().also { prefs.edit().putString("id", it).apply() }
      return Info(id)
    }
  }
}
