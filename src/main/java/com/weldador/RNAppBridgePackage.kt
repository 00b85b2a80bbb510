/*
 * Gives React Native one native module, RNAppBridgeModule, built from the React context and the
 * Application that MainApplication passes in, and provides no view managers.
 */
package com.weldador

import android.app.Application
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.weldador.rnBridgeModules.RNAppBridgeModule
import java.util.ArrayList

class RNAppBridgePackage(private val mApplication: Application) : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
    val modules: MutableList<NativeModule> = ArrayList()
    // A new module instance is made on each call.
    modules.add(RNAppBridgeModule(reactContext, mApplication))
    return modules
  }

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
    return listOf()
  }
}
