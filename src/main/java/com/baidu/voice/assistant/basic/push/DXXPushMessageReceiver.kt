/*
 * Receives callbacks from the Baidu push service and turns them into log lines and app events.
 * Every callback writes a debug line under one tag, but only bind, message, notification-click and
 * notification-arrival go further. A bind result is wrapped in a PushBind and posted on the
 * default event bus, so subscribers there learn the user and channel ids. Messages and
 * notification events are handed unchanged to PushCenter, while unbind and tag results are only
 * logged.
 */
package com.baidu.voice.assistant.basic.push

import android.content.Context

import com.baidu.android.pushservice.PushMessageReceiver
import com.baidu.searchbox.bdeventbus.BdEventBus
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.push.PushCenter
import com.baidu.voice.assistant.structure.push.model.PushBind

/**
 * 消息接收
 */
class DXXPushMessageReceiver : PushMessageReceiver() {

    /**
     * One tag for every callback, so all receiver output can be filtered together.
     */
    private val TAG = "DuPush/MessageReceiver"
    val NOTIFY_CHANNEL_ID_DEFAULT = "com.baidu.android.pushservice.push"
    val NOTIFY_CHANNEL_NAME_DEFAULT = "云推送"

    override fun onBind(context: Context?, errorCode: Int, appid: String?,
                        userId: String?, channelId: String?, requestId: String?) {
        val responseString = "onBind: errorCode=" + errorCode + ", appid=" + appid +
                ", userId=" + userId + ", channelId=" + channelId +
                ", requestId=" + requestId
        AppLogger.d(TAG, responseString)
        // Posted even when errorCode is non-zero, so subscribers must check the code themselves
        // before using the ids.
        BdEventBus.default.post(PushBind(errorCode, appid, userId, channelId, requestId))
    }

    override fun onUnbind(context: Context?, errorCode: Int, requestId: String?) {
        // Unbind has no effect beyond the log entry; nothing is posted or forwarded.
        val responseString = "onBind: errorCode=" + errorCode +
                ", requestId=" + requestId
        AppLogger.d(TAG, responseString)
    }

    /**
     * Tag results are only logged; a null success or fail list is concatenated as the text "null".
     */
    override fun onSetTags(context: Context?, errorCode: Int, successTags: List<String>?,
                           failTags: List<String>?, requestId: String?) {
        val responseString = "onBind: errorCode=" + errorCode + ", successTags=" + successTags +
                ", failTags=" + failTags + ", requestId=" + requestId
        AppLogger.d(TAG, responseString)
    }

    override fun onDelTags(context: Context?, errorCode: Int, successTags: List<String>?,
                           failTags: List<String>?, requestId: String?) {
        val responseString = "onBind: errorCode=" + errorCode + ", successTags=" + successTags +
                ", failTags=" + failTags + ", requestId=" + requestId
        AppLogger.d(TAG, responseString)
    }

    override fun onListTags(context: Context?, errorCode: Int, tags: List<String>?, requestId: String?) {
        val responseString = "onBind: errorCode=" + errorCode + ", tags=" + tags + ", requestId=" + requestId
        AppLogger.d(TAG, responseString)
    }

    /**
     * Path for pass-through messages: the payload and custom content are logged, then all four
     * arguments go to PushCenter.
     */
    override fun onMessage(context: Context?, message: String?, customContentString: String?, code: Int) {
        val messageString = "message=" + message + ", customContentString=" + customContentString + ",code=$code"
        AppLogger.d(TAG, messageString)
        // Null context or strings are not filtered here, so PushCenter receives them as the
        // service delivered them.
        PushCenter.onMessage(context, message, customContentString, code)
    }

    /**
     * 点击消息通知后的回调
     */
    override fun onNotificationClicked(context: Context?, title: String?,
                                       description: String?, customContentString: String?) {
        val notifyString = "onNotificationClicked: title=" + title + ", description=" + description +
                ", customContentString=" + customContentString
        AppLogger.d(TAG, notifyString)
        // Same pass-through rule as onMessage: nullable arguments reach PushCenter unchecked.
        PushCenter.onNotificationClicked(context, title, description, customContentString)
    }

    /**
     * 通知到达的回调
     */
    override fun onNotificationArrived(context: Context?, title: String?,
                                       description: String?, customContentString: String?) {
        val notifyString = ("onNotificationArrived: title=" + title + ", description="
                + description + ", customContentString=" + customContentString)
        AppLogger.d(TAG, notifyString)
        // Arrival and click use separate PushCenter entry points, so the two events stay distinct
        // downstream.
        PushCenter.onNotificationArrived(context, title, description, customContentString)
    }
}
