/*
 * Stand-in for Braze's push handling from its UI package (see BrazeActivityLifecycleCallbackListener):
 * a message whose data marks it as Braze's ("_ab" = "true") is consumed and shown as a notification
 * with its title ("t") and alert ("a"); any other message is left to the app.
 */
package com.braze.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.braze.Constants
import com.google.firebase.messaging.RemoteMessage

object BrazeFirebaseMessagingService {
  private const val CHANNEL_ID = "com_braze_default_notification_channel"

  @JvmStatic
  fun handleBrazeRemoteMessage(context: Context, remoteMessage: RemoteMessage): Boolean {
    val data = remoteMessage.data
    if (data[Constants.BRAZE_PUSH_BRAZE_KEY] != "true") return false
    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Braze", NotificationManager.IMPORTANCE_DEFAULT))
    val notification = Notification.Builder(context, CHANNEL_ID)
      .setSmallIcon(context.applicationInfo.icon)
      .setContentTitle(data[Constants.BRAZE_PUSH_TITLE_KEY])
      .setContentText(data[Constants.BRAZE_PUSH_CONTENT_KEY])
      .build()
    manager.notify(data.hashCode(), notification)
    return true
  }
}
