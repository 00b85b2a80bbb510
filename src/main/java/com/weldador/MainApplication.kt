/*
 * Sets up the app-wide React Native host and several SDKs when the process starts, and adds an
 * export flag to broadcast receiver registrations on newer Android versions. onCreate starts crash
 * reporting and image loading, loads React Native and stores a launching flag. It then sets up
 * support chat, push lifecycle tracking, deep-link capture and analytics, in that order. A
 * listener saves the React context in a companion field once it is ready, so other code can read
 * it through applicationContext(). Each registerReceiver overload passes its flags through
 * computeReceiverFlags before calling the platform.
 */
package com.weldador

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.amazonaws.RNAWSCognitoPackage
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLinkResult
import com.braze.BrazeActivityLifecycleCallbackListener
import com.bugsnag.android.Bugsnag
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactInstanceEventListener
import com.facebook.react.ReactNativeApplicationEntryPoint
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.defaults.DefaultReactHost.getDefaultReactHost
import com.facebook.react.modules.i18nmanager.I18nUtil
import com.intercom.reactnative.IntercomModule
import com.segment.analytics.Analytics
import com.segment.analytics.android.integrations.amplitude.AmplitudeIntegration
import com.segment.analytics.android.integrations.appsflyer.AppsflyerIntegration
import com.weldador.components.ReactSharedPrefs
import com.weldador.components.constants.UserDefaultsItems
import com.weldador.rnBridgeModules.AppsFlyerDeepLinkStore
import com.weldador.rnBridgeModules.PendingDeepLink
import io.intercom.android.sdk.Intercom

class MainApplication : Application(), ReactApplication, LifecycleObserver {

  /**
   * Built on first access. The package list is the autolinked packages plus two added by hand, and
   * dev support is turned off.
   */
  override val reactHost: ReactHost by lazy {
    getDefaultReactHost(
        context = applicationContext,
        packageList =
            PackageList(this).packages.apply {
              add(RNAWSCognitoPackage())
              // The Application is passed along so that RNAppBridgeModule is built with it as well
              // as with the React context.
              add(RNAppBridgePackage(this@MainApplication))
            },
        useDevSupport = false,
    )
  }

  override fun onCreate() {
    super.onCreate()
    // Bugsnag starts before the other setup calls, so it is already running if any of them throws.
    Bugsnag.start(this)
    Fresco.initialize(this)
    ReactNativeApplicationEntryPoint.loadReactNative(this)
    // Writes the string "true" under the IsLaunching key every time the process is created.
    ReactSharedPrefs.put(UserDefaultsItems.IsLaunching.rawValue, "true", this)
    I18nUtil.getInstance().allowRTL(applicationContext, false)
    // React sets up its context later, so applicationContext() returns null until this callback
    // runs. The safe cast also leaves the field null if the context is not a
    // ReactApplicationContext.
    reactHost.addReactInstanceEventListener(object : ReactInstanceEventListener {
      override fun onReactContextInitialized(context: ReactContext) {
        instance = context as? ReactApplicationContext
      }
    })
    // Registers this object so the annotated onAppStop runs when the whole app goes to the
    // background.
    ProcessLifecycleOwner.get().lifecycle.addObserver(this)

    initIntercom()
    initBraze()
    subscribeForAppsFlyerDeepLinks()
    initSegment()
  }

  /**
   * Only FOUND results with a non-null deep link are stored, as pending links in
   * AppsFlyerDeepLinkStore; other statuses are ignored. A null isDeferred is stored as false.
   */
  private fun subscribeForAppsFlyerDeepLinks() {
    AppsFlyerLib.getInstance().subscribeForDeepLink { result ->
      if (result.status == DeepLinkResult.Status.FOUND) {
        val deepLink = result.deepLink ?: return@subscribeForDeepLink
        AppsFlyerDeepLinkStore.storePending(
          PendingDeepLink(
            deepLinkValue = deepLink.deepLinkValue,
            deepLinkSub1 = deepLink.getStringValue("deep_link_sub1"),
            deepLinkSub2 = deepLink.getStringValue("deep_link_sub2"),
            mediaSource = deepLink.mediaSource,
            isDeferred = deepLink.isDeferred() ?: false
          )
        )
      }
    }
  }

  private fun initIntercom() {
    // Pick the Intercom workspace for the build environment
    when ("prod") {
      "qa", "qa2", "qa3" ->
          IntercomModule.initialize(this, "INTERCOM_QA_API_KEY", "INTERCOM_QA_APP_ID")
      "dev" ->
          IntercomModule.initialize(this, "INTERCOM_DEV_API_KEY", "INTERCOM_DEV_APP_ID")
      "stagingQa" ->
          IntercomModule.initialize(this, "INTERCOM_STAGING_QA_API_KEY", "INTERCOM_STAGING_QA_APP_ID")
      else ->
          IntercomModule.initialize(this, "INTERCOM_PROD_API_KEY", "INTERCOM_PROD_APP_ID")
    }
    // Hides in-app messages and the launcher right after initialization.
    Intercom.client().setInAppMessageVisibility(Intercom.Visibility.GONE);
    Intercom.client().hideIntercom()
  }

  private fun initBraze() {
    // Registering on the Application lets Braze receive the lifecycle callbacks of every activity.
    registerActivityLifecycleCallbacks(BrazeActivityLifecycleCallbackListener(true, true));
  }

  /**
   * Builds a Segment client from the write key in string resources, with debug logging and the
   * AppsFlyer and Amplitude integrations, then installs it as the process singleton.
   */
  private fun initSegment() {
    val writeKey = getString(R.string.SEGMENT_WRITE_KEY);
    val analytics = Analytics.Builder(this, writeKey)
        .logLevel(Analytics.LogLevel.DEBUG)
        .use(AppsflyerIntegration.FACTORY)
        .use(AmplitudeIntegration.FACTORY)
        .build()
    Analytics.setSingletonInstance(analytics);
  }

  /**
   * ON_STOP here is the process lifecycle event, so the Intercom UI is hidden only when no
   * activity of the app is visible.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  fun onAppStop() {
    Log.i(TAG, "onAppStop")
    Intercom.client().hideIntercom();
  }

  /**
   * A null request counts as 0. Flags are returned unchanged below API 34 or when either export
   * flag is already set; otherwise RECEIVER_NOT_EXPORTED is added. Example: on API 34, null gives
   * RECEIVER_NOT_EXPORTED, while RECEIVER_EXPORTED is returned as is.
   */
  private fun computeReceiverFlags(requestedFlags: Int?): Int {
    val flags = requestedFlags ?: 0
    val hasExported = flags and Context.RECEIVER_EXPORTED != 0
    val hasNotExported = flags and Context.RECEIVER_NOT_EXPORTED != 0

    if (Build.VERSION.SDK_INT < 34) return flags
    if (hasExported || hasNotExported) return flags

    // On API 34+ default to RECEIVER_NOT_EXPORTED when no export flag was given.
    return flags or Context.RECEIVER_NOT_EXPORTED
  }

  override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter): Intent? {
    // From API 33 the call goes through the flags overload; on API 33 itself computeReceiverFlags
    // returns 0 here.
    if (Build.VERSION.SDK_INT >= 33) return super.registerReceiver(receiver, filter, computeReceiverFlags(null))
    return super.registerReceiver(receiver, filter)
  }

  override fun registerReceiver(
      receiver: BroadcastReceiver?,
      filter: IntentFilter,
      flags: Int
  ): Intent? {
    // Below API 33 the caller's flags are not passed on, and the two-argument overload is used.
    if (Build.VERSION.SDK_INT >= 33) return super.registerReceiver(receiver, filter, computeReceiverFlags(flags))
    return super.registerReceiver(receiver, filter)
  }

  override fun registerReceiver(
      receiver: BroadcastReceiver?,
      filter: IntentFilter?,
      broadcastPermission: String?,
      scheduler: Handler?
  ): Intent? {
    // With a null filter nothing is registered and null is returned.
    if (filter == null) return null
    if (Build.VERSION.SDK_INT >= 33) {
      return super.registerReceiver(receiver, filter, broadcastPermission, scheduler, computeReceiverFlags(null))
    }
    return super.registerReceiver(receiver, filter, broadcastPermission, scheduler)
  }

  override fun registerReceiver(
      receiver: BroadcastReceiver?,
      filter: IntentFilter?,
      broadcastPermission: String?,
      scheduler: Handler?,
      flags: Int
  ): Intent? {
    if (filter == null) return null
    if (Build.VERSION.SDK_INT >= 33) {
      return super.registerReceiver(receiver, filter, broadcastPermission, scheduler, computeReceiverFlags(flags))
    }
    return super.registerReceiver(receiver, filter, broadcastPermission, scheduler)
  }

  companion object {
    /**
     * Written only by the listener added in onCreate.
     */
    private var instance: ReactApplicationContext? = null

    fun applicationContext(): ReactApplicationContext? = instance

    val TAG = MainActivity::class.java.simpleName
  }
}
