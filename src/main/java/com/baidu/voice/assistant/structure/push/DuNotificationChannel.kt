/*
 * Lists the app's notification channels with their display titles, and creates on the device any
 * channel that is still missing.
 */
package com.baidu.voice.assistant.structure.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

/**
 * 通知渠道，渠道 id 即枚举名：DM 为消息通知，PUSH 为推送通知。
 */
enum class DuNotificationChannel(val title: String) {
    DM("消息通知"),
    PUSH("推送通知");

    companion object {
        /** Android 8+ 上通知要发到已存在的渠道，发通知前先建好全部渠道。 */
        @JvmStatic
        fun ensureCreated(context: Context) {
            // Below Android 8 there are no channels to create.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return
            }
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
            values().forEach {
                // Only missing channels are created, at default importance, and existing ones are
                // left untouched.
                if (manager.getNotificationChannel(it.name) == null) {
                    manager.createNotificationChannel(NotificationChannel(it.name, it.title, NotificationManager.IMPORTANCE_DEFAULT))
                }
            }
        }
    }
}
