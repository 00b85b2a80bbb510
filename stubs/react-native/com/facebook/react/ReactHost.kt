/*
 * Stand-in for React Native's host (its JS engine, bridge and renderer are native Android code that
 * cannot run on a JVM). It does the host's part for the app's native modules: it makes one
 * ReactApplicationContext, creates every package's modules, tells the instance listeners, keeps the
 * current activity, passes activity events on, and lets the JS side call @ReactMethods by name.
 */
package com.facebook.react

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReactMethod
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.InvocationTargetException

fun interface ReactInstanceEventListener {
  fun onReactContextInitialized(context: ReactContext)
}

class ReactHost(private val context: Context, private val packages: List<ReactPackage>) {
  private val instanceListeners = mutableListOf<ReactInstanceEventListener>()
  private val modules = LinkedHashMap<String, NativeModule>()

  var currentReactContext: ReactApplicationContext? = null
    private set

  val nativeModules: Collection<NativeModule>
    get() = modules.values

  /** The JS side: events that native code emits through RCTDeviceEventEmitter arrive here. */
  var jsEventHandler: (eventName: String, data: Any?) -> Unit = { _, _ -> }

  fun addReactInstanceEventListener(listener: ReactInstanceEventListener) {
    instanceListeners.add(listener)
  }

  /** Starts the instance once, on the first activity, and makes that activity the current one. */
  fun start(activity: Activity) {
    val reactContext = currentReactContext ?: createReactContext()
    reactContext.setCurrentActivity(activity)
  }

  private fun createReactContext(): ReactApplicationContext {
    check(ReactNativeApplicationEntryPoint.isLoaded) { "React Native was not loaded" }
    val reactContext = ReactApplicationContext(context.applicationContext)
    reactContext.host = this
    for (reactPackage in packages) {
      for (module in reactPackage.createNativeModules(reactContext)) modules[module.getName()] = module
    }
    currentReactContext = reactContext
    Log.i(TAG, "React instance started with modules ${modules.keys}")
    instanceListeners.forEach { it.onReactContextInitialized(reactContext) }
    return reactContext
  }

  fun onHostResume(activity: Activity) {
    val reactContext = currentReactContext ?: return
    reactContext.setCurrentActivity(activity)
    reactContext.lifecycleEventListeners.forEach { it.onHostResume() }
  }

  fun onHostPause() {
    currentReactContext?.lifecycleEventListeners?.forEach { it.onHostPause() }
  }

  fun onHostDestroy(activity: Activity) {
    val reactContext = currentReactContext ?: return
    if (reactContext.currentActivity !== activity) return
    reactContext.lifecycleEventListeners.forEach { it.onHostDestroy() }
    reactContext.setCurrentActivity(null)
  }

  fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
    currentReactContext?.activityEventListeners?.forEach {
      it.onActivityResult(activity, requestCode, resultCode, data)
    }
  }

  fun onNewIntent(intent: Intent) {
    currentReactContext?.activityEventListeners?.forEach { it.onNewIntent(intent) }
  }

  /** Tears the instance down: every module hears onCatalystInstanceDestroy. */
  fun destroy() {
    modules.values.forEach { it.onCatalystInstanceDestroy() }
    modules.clear()
    currentReactContext?.host = null
    currentReactContext = null
  }

  /**
   * A call from JS: the @ReactMethod [methodName] of the module named [moduleName], with the JSON
   * arguments converted as the bridge converts them, and [promise] last when the method takes one.
   */
  fun callNativeModule(moduleName: String, methodName: String, args: JSONArray, promise: Promise) {
    val module = modules[moduleName] ?: throw IllegalArgumentException("No native module $moduleName")
    val method = module.javaClass.methods.firstOrNull {
      it.name == methodName && it.isAnnotationPresent(ReactMethod::class.java)
    } ?: throw IllegalArgumentException("$moduleName has no @ReactMethod $methodName")
    val values = method.parameterTypes.mapIndexed { i, type ->
      if (type == Promise::class.java) promise else fromJs(args.opt(i), type)
    }
    try {
      method.invoke(module, *values.toTypedArray())
    } catch (e: InvocationTargetException) {
      throw e.cause ?: e
    }
  }

  private fun fromJs(value: Any?, type: Class<*>): Any? = when {
    value == null || value == JSONObject.NULL -> null
    type == Double::class.javaPrimitiveType -> (value as Number).toDouble()
    type == Int::class.javaPrimitiveType -> (value as Number).toInt()
    type == String::class.java -> value as String
    else -> throw IllegalArgumentException("Cannot pass $value as ${type.simpleName}")
  }

  private companion object {
    const val TAG = "ReactHost"
  }
}
