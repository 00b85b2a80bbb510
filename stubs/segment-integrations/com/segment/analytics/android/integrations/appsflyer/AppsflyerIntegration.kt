/*
 * Stand-in for Segment's Appsflyer integration (not served): a factory of the real Segment package's
 * Integration.Factory. Segment creates it only when its project settings enable it, which they
 * never do here.
 */
package com.segment.analytics.android.integrations.appsflyer

import com.segment.analytics.Analytics
import com.segment.analytics.ValueMap
import com.segment.analytics.integrations.Integration

class AppsflyerIntegration : Integration<Void>() {
  companion object {
    private const val KEY = "AppsFlyer"

    @JvmField
    val FACTORY: Factory = object : Factory {
      override fun create(settings: ValueMap, analytics: Analytics): Integration<*> = AppsflyerIntegration()

      override fun key() = KEY
    }
  }
}
