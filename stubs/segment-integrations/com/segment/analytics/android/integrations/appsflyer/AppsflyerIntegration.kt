/*
 * Stand-in for Segment's Appsflyer integration (not served): a factory of the real Segment package's
 * Integration.Factory. Segment creates it only when its project settings enable it; it then logs
 * the events it would forward.
 */
package com.segment.analytics.android.integrations.appsflyer

import android.util.Log
import com.segment.analytics.Analytics
import com.segment.analytics.ValueMap
import com.segment.analytics.integrations.Integration
import com.segment.analytics.integrations.TrackPayload

class AppsflyerIntegration : Integration<Void>() {
  override fun track(track: TrackPayload) {
    Log.i(KEY, "track ${track.event()}")
  }

  companion object {
    private const val KEY = "AppsFlyer"

    @JvmField
    val FACTORY: Factory = object : Factory {
      override fun create(settings: ValueMap, analytics: Analytics): Integration<*> = AppsflyerIntegration()

      override fun key() = KEY
    }
  }
}
