/*
 * Maps a push onto a notification record whose fields are bound by Gson to snake_case JSON keys.
 */
package com.baidu.voice.assistant.structure.push

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmStatic

class DuNotification {
    @SerializedName("notification_id")
    var notificationId: Int? = null
    @SerializedName("action_type")
    var actionType: String? = null
    @SerializedName("action_url")
    var actionUrl: String? = null
    @SerializedName("content_title")
    var contentTitle: String? = null
    @SerializedName("content_message")
    var contentMessage: String? = null
    companion object {
        /**
         * Copies title, url, subText and notificationId from the push; actionType stays null, so
         * NotificationUtils files the result under the PUSH channel.
         */
        @JvmStatic
        fun buildByPush(push: Push): DuNotification {
            val duNotification = DuNotification()
            duNotification.contentTitle = push.title
            duNotification.actionUrl = push.url
            duNotification.contentMessage = push.subText
            duNotification.notificationId = push.notificationId

            return duNotification
        }
    }

}
