@file:JvmName("PushMessagingServiceKt")

package com.weldador.push

/**
 * Bundle keys written and read back by PushMessagingService.
 */
val CHANNEL_ID = "com.weldador.notif.channel.default"
val NOTIFICATION_TITLE_KEY = "title"
val NOTIFICATION_BODY_KEY = "message"
