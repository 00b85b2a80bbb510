package com.weldador

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.braze.reactbridge.BrazeReactUtils
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate
import com.swmansion.rnscreens.fragment.restoration.RNScreensFragmentFactory
import com.weldador.components.PermissionRequestCodes
import org.devio.rn.splashscreen.SplashScreen

class MainActivity : ReactActivity() {

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  override fun getMainComponentName(): String = "pingpongRN"

  /**
   * Returns the instance of the [ReactActivityDelegate]. We use [DefaultReactActivityDelegate]
   * which allows you to enable New Architecture with a single boolean flags [fabricEnabled]
   */
  override fun createReactActivityDelegate(): ReactActivityDelegate =
      DefaultReactActivityDelegate(this, mainComponentName, DefaultNewArchitectureEntryPoint.fabricEnabled)

  override fun onCreate(savedInstanceState: Bundle?) {
    Log.i(TAG, "onCreate")

    // Show the splash only on a fresh launch. When the activity is recreated from saved state, the
    // splash is skipped.
    if (savedInstanceState == null) {
      SplashScreen.show(this)
    }

    // Set the factory before super.onCreate, because super restores saved fragments and they must
    // be rebuilt through the RNScreens factory.
    supportFragmentManager.fragmentFactory = RNScreensFragmentFactory()
    super.onCreate(savedInstanceState)

    // Give Braze the launch intent so any push payload it carries is available from the first
    // launch.
    BrazeReactUtils.populateInitialPushPayloadFromIntent(intent)
    // A launch intent that carries extras goes through onNewIntent, so it is handled the same way
    // as a later intent.
    if (intent.extras != null) {
      onNewIntent(intent)
    }
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    setIntent(intent)
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    if (requestCode == PermissionRequestCodes.CAMERA.code) {
      permissionsResultCallback.invoke(grantResults)
      // Reset to a no-op so a callback fires at most once per camera request.
      permissionsResultCallback = {}
    }
  }

  companion object {
    val TAG = MainActivity::class.java.simpleName

    /**
     * Runs once, when the class is first used. The libraries load in this order before any
     * activity instance exists.
     */
    init {
      System.loadLibrary("crypto")
      System.loadLibrary("ssl")
      System.loadLibrary("client_lib")
      System.loadLibrary("gotham_client_EDDSA")
    }

    /**
     * Callback to be called after requesting camera permissions. It receives an array of ints
     * as specified by [onRequestPermissionsResult].
     */
    var permissionsResultCallback: (grantResults: IntArray) -> Unit = {}
  }
}
