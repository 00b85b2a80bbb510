/*
 * Turns some incoming Firebase messages into local notifications. Each message goes first to
 * Braze, which may claim it and end handling. Otherwise the base class receives it, and then a
 * background, data-only message with a title or an Intercom type becomes a notification. The
 * notification's text and its tap intent both come from one bundle holding the title, the body and
 * a copy of the data map, and a tap opens MainActivity with that bundle. Foreground state is read
 * from ActivityManager twice: once for the decision and again when the tap intent is built.
 */
package com.weldador.push

import android.app.ActivityManager
import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.braze.push.BrazeFirebaseMessagingService
import com.dieam.reactnativepushnotification.modules.RNPushNotificationListenerService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.weldador.MainActivity
import com.weldador.R
import java.security.SecureRandom

/**
 * The same id is given to the notification builder and stored in the tap bundle as "channelId".
 */
val CHANNEL_ID = "com.weldador.notif.channel.default"
val NOTIFICATION_TITLE_KEY = "title"
/**
 * The body is always stored under "message", even when it was read from a data key named "body".
 */
val NOTIFICATION_BODY_KEY = "message"

class PushMessagingService : RNPushNotificationListenerService {
    constructor() : super()
    constructor(delegate: FirebaseMessagingService) : super(delegate)

    /**
     * Order matters: a message Braze handles never reaches the base class or the local
     * notification, and every other message reaches the base class before our own notification is
     * considered.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        // Handle Braze pushes.
        if (BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, message)) return

        super.onMessageReceived(message)

        if (shouldShowNotificationOurselves(message)) {
            showNotification(message)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

    // Data-only pushes (titled or from Intercom) received in the background get a local notification.
    private fun shouldShowNotificationOurselves(message: RemoteMessage): Boolean {
        // All three conditions must hold. For example, a background message whose data has "title"
        // but which also carries a notification payload returns false.
        return (
            !isApplicationInForeground()
                && (
                    message.data.containsKey("title")
                        || message.data.containsKey("intercom_push_type")
                    )
                && message.notification == null
            )
    }

    private fun createOnClickNotificationIntent(
        notificationId: Int,
        bundle: Bundle
    ): PendingIntent {
        // Foreground state is queried again here, so the flag reflects the moment the intent is
        // built. "userInteraction" marks the launch as coming from a tap.
        bundle.putBoolean("foreground", this.isApplicationInForeground())
        bundle.putBoolean("userInteraction", true)
        val messageId = bundle.getString("messageId")
        val intent = Intent(this.applicationContext, MainActivity::class.java)
        // If MainActivity is already at the top of the task, it is reused and receives this intent
        // instead of a new instance being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("notification", bundle)
        if (messageId != null) {
            intent.putExtra("message_id", messageId)
        }
        // The request code is the random notification id, so FLAG_UPDATE_CURRENT only replaces
        // extras of an intent with the same id. Android 12 and later require a mutability flag.
        val flags =
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        return PendingIntent.getActivity(
            this.applicationContext,
            notificationId,
            intent,
            flags
        )
    }

    private fun createOnClickNotificationBundle(
        message: RemoteMessage
    ): Bundle {
        val bundle = Bundle()
        bundle.putString("channelId", CHANNEL_ID)
        // The title falls back to the app's label. For example, a message with only
        // "intercom_push_type" and no "title" is shown under the app name.
        bundle.putString(NOTIFICATION_TITLE_KEY, message.data["title"] ?: applicationContext.packageManager.getApplicationLabel(applicationContext.applicationInfo).toString())

        // "message" wins over "body". If neither key is present, no body is stored, and getString
        // later returns null, so the content and big text are left empty.
        if (message.data.containsKey("message"))
            bundle.putString(NOTIFICATION_BODY_KEY, message.data["message"])
        else if (message.data.containsKey("body"))
            bundle.putString(NOTIFICATION_BODY_KEY, message.data["body"])

        // Every data entry is copied as a string into a nested bundle under "data", so the tap
        // intent carries the whole payload.
        val rnBundle = Bundle()
        for ((key, value) in message.data) {
            rnBundle.putString(key, value)
        }
        bundle.putParcelable("data", rnBundle)
        return bundle
    }

    private fun showNotification(
        message: RemoteMessage
    ) {
        // Any failure while building or posting is logged and swallowed, so the message is dropped
        // rather than crashing the receive path.
        try {
            val onClickNotificationBundle =
                createOnClickNotificationBundle(message = message)
            // A fresh random int, possibly negative, per notification, so they don't replace one
            // another. It is also the PendingIntent request code.
            val notificationId = SecureRandom().nextInt()
            // getIdentifier returns 0 for a missing resource; takeIf turns that into null so the
            // elvis chain tries the next candidate: mipmap ic_notification, then mipmap
            // ic_launcher, then the bundled splash drawable.
            fun getIntIdentifierOrNull(name: String, type: String) =
                resources.getIdentifier(name, type, packageName).takeIf { it != 0 }
            val fcmNotifIcon = getIntIdentifierOrNull("ic_notification", "mipmap")
                ?: getIntIdentifierOrNull("ic_launcher", "mipmap")
                ?: R.drawable.ic_splash_logo

            val notificationBuilder =
                NotificationCompat.Builder(this, CHANNEL_ID)
                    .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                    .setSmallIcon(fcmNotifIcon)
                    .setColor(resources.getColor(R.color.notif_color, null))
                    .setContentTitle(
                        onClickNotificationBundle.getString(NOTIFICATION_TITLE_KEY)
                    )
                    .setContentText(
                        onClickNotificationBundle.getString(NOTIFICATION_BODY_KEY)
                    )
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setAutoCancel(true)
                    .setStyle(
                        NotificationCompat.BigTextStyle()
                            .bigText(onClickNotificationBundle.getString(NOTIFICATION_BODY_KEY))
                    )
                    .setContentIntent(
                        createOnClickNotificationIntent(
                            notificationId = notificationId,
                            bundle = onClickNotificationBundle
                        )
                    )

            // Only the default-lights flag is requested; default sound and vibration are not set
            // here.
            notificationBuilder.setDefaults(Notification.DEFAULT_LIGHTS)
            val notificationManager = NotificationManagerCompat.from(this)
            notificationManager.notify(notificationId, notificationBuilder.build())
        } catch (e: Throwable) {
            Log.e("PUSH", "onMessageReceived - failed to show the message - ${e.message}")
        }
    }

    /**
     * Returns true only when a running process named after this package has foreground importance
     * and a non-empty package list. A null process list or any exception yields false, which
     * counts as background and allows the local notification.
     */
    fun isApplicationInForeground(): Boolean {
        try {
            val activityManager =
                getSystemService(ACTIVITY_SERVICE) as ActivityManager
            val runningAppProcesses: MutableList<ActivityManager.RunningAppProcessInfo>? =
                activityManager.runningAppProcesses
            if (runningAppProcesses != null) {
                for (runningApp in runningAppProcesses) {
                    if (runningApp.processName == packageName) {
                        if (runningApp.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            if (runningApp.pkgList.isNotEmpty()) {
                                return true
                            }
                        }
                    }
                }
            }
            return false
        } catch (e: Throwable) {
            Log.e("PUSH", "isApplicationInForeground crashed: ${e.message}")
            return false
        }
    }
}
