/*
 * Stand-ins for React Native's contexts: the application context that native modules get, with the
 * current activity, the listeners modules register, and the JS modules they call.
 */
package com.facebook.react.bridge

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.facebook.react.ReactHost
import com.facebook.react.modules.core.DeviceEventManagerModule
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArraySet

/** A JS-side module that native code calls (events go through RCTDeviceEventEmitter). */
interface JavaScriptModule

open class ReactContext(base: Context) : ContextWrapper(base) {
  internal var host: ReactHost? = null
  internal val activityEventListeners = CopyOnWriteArraySet<ActivityEventListener>()
  internal val lifecycleEventListeners = CopyOnWriteArraySet<LifecycleEventListener>()

  @Volatile
  var currentActivity: Activity? = null
    private set

  internal fun setCurrentActivity(activity: Activity?) {
    currentActivity = activity
  }

  fun addActivityEventListener(listener: ActivityEventListener) {
    activityEventListeners.add(listener)
  }

  fun removeActivityEventListener(listener: ActivityEventListener) {
    activityEventListeners.remove(listener)
  }

  fun addLifecycleEventListener(listener: LifecycleEventListener) {
    lifecycleEventListeners.add(listener)
  }

  fun removeLifecycleEventListener(listener: LifecycleEventListener) {
    lifecycleEventListeners.remove(listener)
  }

  fun hasActiveCatalystInstance(): Boolean = host != null

  /** Calls on the returned module reach the JS side; emit() hands the event to the host. */
  fun <T : JavaScriptModule> getJSModule(moduleInterface: Class<T>): T {
    val handler = { _: Any, method: java.lang.reflect.Method, args: Array<Any?>? ->
      if (moduleInterface == DeviceEventManagerModule.RCTDeviceEventEmitter::class.java && method.name == "emit") {
        host?.jsEventHandler?.invoke(args!![0] as String, args.getOrNull(1))
      }
      null
    }
    return moduleInterface.cast(Proxy.newProxyInstance(moduleInterface.classLoader, arrayOf(moduleInterface), handler))
  }
}

class ReactApplicationContext(context: Context) : ReactContext(context)
