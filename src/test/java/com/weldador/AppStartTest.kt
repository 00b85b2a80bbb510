package com.weldador

import android.app.Application
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.reactbridge.BrazeReactUtils
import com.facebook.react.bridge.BaseActivityEventListener
import com.segment.analytics.Analytics
import com.swmansion.rnscreens.fragment.restoration.RNScreensFragmentFactory
import com.weldador.components.ReactSharedPrefs
import org.devio.rn.splashscreen.SplashScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

class AppStartTest : RunningApp() {
  @Test
  fun applicationStartsEveryService() {
    val app = session.app
    assertEquals("true", ReactSharedPrefs.get("isLaunching", app))
    assertSame(app.reactHost.currentReactContext, MainApplication.applicationContext())
    assertEquals(listOf("Intercom initialised", "in-app messages GONE", "Intercom hidden"), ShadowLog.getLogsForTag("Intercom").map { it.msg })
    val callbacks = Application::class.java.getDeclaredField("mActivityLifecycleCallbacks").apply { isAccessible = true }.get(app)
    assertTrue((callbacks as List<*>).any { it is BrazeActivityLifecycleCallbackListener })
    assertSame(Analytics.with(app), Analytics.with(session.activity))
    val integrations = listOf("Integration AppsFlyer is not enabled.", "Integration Amplitude is not enabled.")
    val logged = { ShadowLog.getLogsForTag("Analytics").map { it.msg }.containsAll(integrations) }
    waitFor(logged)
    assertTrue(logged())
  }

  @Test
  fun receiversWithoutAnExportFlagAreNotExported() {
    val receiver = object : BroadcastReceiver() {
      override fun onReceive(context: Context, intent: Intent) {}
    }
    session.app.registerReceiver(receiver, IntentFilter("a"))
    session.app.registerReceiver(receiver, IntentFilter("b"), Context.RECEIVER_EXPORTED)
    session.app.registerReceiver(receiver, IntentFilter("c"), null, null)
    val flags = shadowOf(session.app).registeredReceivers.filter { it.broadcastReceiver === receiver }.map { it.flags }
    assertEquals(listOf(Context.RECEIVER_NOT_EXPORTED, Context.RECEIVER_EXPORTED, Context.RECEIVER_NOT_EXPORTED), flags)
    assertNull(session.app.registerReceiver(receiver, null, null, null))
  }

  @Test
  fun mainActivityShowsTheSplashOnlyOnAFreshLaunch() {
    val splash = SplashScreen.dialog!!
    assertTrue(splash.isShowing)
    assertTrue(session.activity.supportFragmentManager.fragmentFactory is RNScreensFragmentFactory)
    Robolectric.buildActivity(MainActivity::class.java).create(Bundle()).get()
    assertSame(splash, SplashScreen.dialog)
  }

  @Test
  fun aLaunchIntentWithExtrasGoesThroughOnNewIntent() {
    val heard = mutableListOf<Intent>()
    session.app.reactHost.currentReactContext!!.addActivityEventListener(object : BaseActivityEventListener() {
      override fun onNewIntent(intent: Intent) {
        heard.add(intent)
      }
    })
    val push = Intent(session.app, MainActivity::class.java).putExtra("_ab", "true").putExtra("cid", "c1")
    Robolectric.buildActivity(MainActivity::class.java, push).setup()
    assertEquals("c1", BrazeReactUtils.initialPushPayload!!.getString("cid"))
    assertEquals(listOf(push), heard)
  }

  @Test
  fun goingToTheBackgroundHidesIntercom() {
    val hidden = { ShadowLog.getLogsForTag("Intercom").count { it.msg == "Intercom hidden" } }
    val before = hidden()
    host("!background")
    assertEquals(before + 1, hidden())
  }

  @Test
  fun aResolvedDeepLinkIsKeptUntilJsDrainsIt() {
    host("""!deeplink FOUND {"deep_link_value":"promo","deep_link_sub1":"a","media_source":"x","is_deferred":true}""")
    assertEquals(listOf("event AppsFlyerDeepLink {}"), printed("event"))
    assertEquals(
      mapOf("deepLinkValue" to "promo", "deepLinkSub1" to "a", "deepLinkSub2" to null, "mediaSource" to "x", "isDeferred" to true),
      resolved("RNAppBridge.getPendingAppsFlyerDeepLink []"),
    )
    assertNull(resolved("RNAppBridge.getPendingAppsFlyerDeepLink []"))
  }

  @Test
  fun onlyAFoundDeepLinkIsKept() {
    host("!deeplink FOUND")
    host("""!deeplink NOT_FOUND {"deep_link_value":"promo"}""")
    host("""!deeplink FOUND {"deep_link_value":"late"}""")
    assertEquals(mapOf("deepLinkValue" to "late", "deepLinkSub1" to null, "deepLinkSub2" to null, "mediaSource" to null, "isDeferred" to false),
      resolved("RNAppBridge.getPendingAppsFlyerDeepLink []"))
    assertEquals(1, printed("event AppsFlyerDeepLink").size)
  }

  @Test
  fun aTitledPushInTheBackgroundPostsANotification() {
    host("!background")
    host("""!push {"title":"Hi","message":"Body","messageId":"m1"}""")
    assertEquals(1, printed("event remoteNotificationReceived").size)
    val notification = printed("notification").single()
    assertTrue(notification, notification.startsWith("notification \"Hi\" \"Body\" color=#ffea9c2f tap=component=.MainActivity"))
    assertTrue(notification, notification.contains("data={message=Body, messageId=m1, title=Hi}"))
    // Android 12 and later refuse a pending intent without a mutability flag.
    val posted = shadowOf(session.app.getSystemService(NotificationManager::class.java)).allNotifications.single()
    assertTrue(shadowOf(posted.contentIntent).isImmutable)
  }

  @Test
  fun pushBranches() {
    host("""!push {"title":"Hi","message":"Body"}""")
    assertEquals(listOf<String>(), printed("notification"))
    host("!background")
    host("""!push {"intercom_push_type":"notification","body":"From support"}""")
    assertTrue(printed("notification").single().startsWith("notification \"Welda Dor\" \"From support\""))
    host("""!push {"_ab":"true","t":"Sale","a":"Now"}""")
    assertEquals(2, printed("event remoteNotificationReceived").size)
  }
}
