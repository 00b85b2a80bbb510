/*
 * Stand-in for the npm push notification module's messaging service, usable only with real React
 * Native: hands each message and each new token to JS as events, through the app's ReactHost.
 */
package com.dieam.reactnativepushnotification.modules

import android.content.Context
import com.facebook.react.ReactApplication
import com.facebook.react.bridge.Arguments
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

open class RNPushNotificationListenerService : FirebaseMessagingService {
  private val delegate: FirebaseMessagingService?

  constructor() : super() {
    delegate = null
  }

  constructor(delegate: FirebaseMessagingService) : super() {
    this.delegate = delegate
  }

  override fun onNewToken(token: String) {
    emit("remoteNotificationsRegistered", Arguments.createMap().apply { putString("deviceToken", token) })
  }

  override fun onMessageReceived(message: RemoteMessage) {
    val data = Arguments.createMap()
    message.data.forEach { (key, value) -> data.putString(key, value) }
    emit("remoteNotificationReceived", data)
  }

  private fun emit(eventName: String, data: Any) {
    val context: Context = delegate ?: this
    val reactContext = (context.applicationContext as? ReactApplication)?.reactHost?.currentReactContext ?: return
    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit(eventName, data)
  }
}
