/*
 * Turns a DuNotification into a system notification and posts it. createNotificationBuilder sets a
 * big-text style, title, text, tap intent and auto-cancel, and chooses the channel from
 * actionType. prompt then makes sure the channels exist, posts the built notification under the
 * given id and raises the shared notificationCount that hasPromptNotifications reads.
 */
package com.baidu.voice.assistant.structure.push

import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.res.ResourcesCompat
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.utils.system.SystemUtils
import kotlin.jvm.JvmStatic

object NotificationUtils {
    const val TAG = "Notifications"
    const val REQ_NOTIFICATION = 0
    const val REQ_MESSAGE = 16
    const val REQ_OPEN_URL = 32
    const val REQ_TIME_TRAVEL = 48
    /**
     * Raised by each prompt call that gets past the null check, before the post is attempted.
     */
    var notificationCount = 0

    @JvmStatic
    fun hasPromptNotifications(): Boolean {
        return notificationCount > 0
    }

    @JvmStatic
    fun createNotificationBuilder(
        context: Context,
        notification: DuNotification,
        intent: PendingIntent
    ): NotificationCompat.Builder {
        val style = NotificationCompat.BigTextStyle().setBigContentTitle(notification.contentTitle)
            .bigText(notification.contentMessage)
        val builder = NotificationCompat.Builder(context, getNotificationChannel(notification.actionType)).setStyle(style)
            .setSmallIcon(R.mipmap.app_icon_round).setAutoCancel(true).setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setContentTitle(notification.contentTitle)
            .setContentText(notification.contentMessage)
            .setContentIntent(intent)

        // The accent colour is applied on every device except those SystemUtils reports as Oppo.
        if (!SystemUtils.isOppo()) {
            builder.setColor(ResourcesCompat.getColor(context.resources, R.color.colorAccent, context.theme))
        }
        return builder
    }

    @JvmStatic
    fun prompt(context: Context?, builder: NotificationCompat.Builder, id: Int): Boolean {
        if (context == null) {
            return false
        }
        try {
            builder.apply {
                setAutoCancel(true)
            }
            notificationCount++
            DuNotificationChannel.ensureCreated(context)
            // The channel is created first because the builder only names a channel id; posting
            // again with the same id replaces the earlier notification.
            NotificationManagerCompat.from(context).notify(id, builder.build())
            AppLogger.d(TAG, "Success to notify {$id}")
        } catch (err: Exception) {
            AppLogger.d(TAG, "Error on prompt {${err.message}}")
            return false
        }
        return true
    }

    /**
     * Example: actionType "duxiaoxiao.intent.action.MESSAGE" gives the DM channel name; null or
     * any other value gives PUSH.
     */
    private fun getNotificationChannel(tp: String?): String {
        return when(tp) {
            "duxiaoxiao.intent.action.MESSAGE" -> DuNotificationChannel.DM.name
            else -> DuNotificationChannel.PUSH.name
        }
    }
}
