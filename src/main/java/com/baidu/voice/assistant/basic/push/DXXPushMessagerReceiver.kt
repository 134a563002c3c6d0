/*
 * Receives push service callbacks by extending the push SDK's PushMessageReceiver, and turns bind,
 * unbind, pass-through message and notification events into debug log lines under one shared tag.
 * Each callback only builds a string from its arguments and logs it, so no state is kept between
 * calls and no callback depends on another having run.
 */
package com.baidu.voice.assistant.basic.push

import android.content.Context
import android.util.Log

import com.baidu.android.pushservice.PushMessageReceiver

class DXXPushMessagerReceiver : PushMessageReceiver() {
    /**
     * A single tag for every log line, so the output of all these callbacks can be filtered
     * together.
     */
    private val TAG = "DemoPushMessageReceiver"

    /**
     * PushManager.startWork 绑定结果的回调，只打印日志。
     */
    override fun onBind(
        context: Context?,
        errorCode: Int,
        appid: String?,
        userId: String?,
        channelId: String?,
        requestId: String?
    ) {
        // String concatenation turns null arguments into the text "null", so a failed bind with no
        // ids still logs, for example "userId=null".
        val responseText = "onBind: errorCode=" + errorCode + ", appid=" + appid +
                ", userId=" + userId + ", channelId=" + channelId +
                ", requestId=" + requestId
        Log.d(TAG, responseText)
    }

    /**
     * 接收透传消息的函数，只打印日志。
     */
    override fun onMessage(
        context: Context?,
        message: String?,
        customContentString: String?
    ) {
        // Only the message body and the custom content string are logged; the string template also
        // prints null values as "null".
        val responseString = "p1=$message, p2=$customContentString"
        Log.d(TAG, responseString)
    }

    /**
     * 接收通知点击的函数，只打印日志。
     */
    override fun onNotificationClicked(
        context: Context?,
        title: String?,
        description: String?,
        customContentString: String?
    ) {
        // The title, description and custom content string are all nullable and logged exactly as
        // received.
        val notifyString = "onNotificationArrived: title=$title, description=$description, customContentString=$customContentString"
        Log.d(TAG, notifyString)
    }

    /**
     * 接收通知到达的函数，只打印日志。
     */
    override fun onNotificationArrived(
        context: Context?,
        title: String?,
        description: String?,
        customContentString: String?
    ) {
        // Builds the same three fields as the click callback; the parentheses let the
        // concatenation run across several lines.
        val notifyArrivedString = ("onNotificationArrived: title=" + title
                + ", description=" + description + ", customContentString="
                + customContentString)
        Log.d(TAG, notifyArrivedString)
    }

    /**
     * setTags() 的回调函数。
     */
    override fun onSetTags(
        context: Context?,
        errorCode: Int,
        successTags: List<String>?,
        failTags: List<String>?,
        requestId: String?
    ) {
    }

    /**
     * delTags() 的回调函数。
     */
    override fun onDelTags(
        context: Context?,
        errorCode: Int,
        successTags: List<String>?,
        failTags: List<String>?,
        requestId: String?
    ) {
    }

    /**
     * listTags() 的回调函数。
     */
    override fun onListTags(context: Context?, errorCode: Int, tags: List<String>?, requestId: String?) {
    }

    /**
     * PushManager.stopWork() 的回调函数，只打印日志。
     */
    override fun onUnbind(context: Context?, errorCode: Int, requestId: String?) {
        // Only the error code and request id are logged, because the unbind callback gets no app,
        // user or channel ids.
        val responseString = "onBind: errorCode=" + errorCode +
                ", requestId=" + requestId
        Log.d(TAG, responseString)
    }
}
