/*
 * Stand-in for Segment's Amplitude integration (not served): a factory of the real Segment package's
 * Integration.Factory. Segment creates it only when its project settings enable it, which they
 * never do here.
 */
package com.segment.analytics.android.integrations.amplitude

import com.segment.analytics.Analytics
import com.segment.analytics.ValueMap
import com.segment.analytics.integrations.Integration

class AmplitudeIntegration : Integration<Void>() {
  companion object {
    private const val KEY = "Amplitude"

    @JvmField
    val FACTORY: Factory = object : Factory {
      override fun create(settings: ValueMap, analytics: Analytics): Integration<*> = AmplitudeIntegration()

      override fun key() = KEY
    }
  }
}
