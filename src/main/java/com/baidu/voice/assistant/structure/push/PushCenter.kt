/*
 * Single static entry point for push callbacks: each @JvmStatic function passes its arguments
 * unchanged to one PushReceiverWrapper created with the object, so Java callers can reach the
 * receiver without an instance or null checks of their own.
 */
package com.baidu.voice.assistant.structure.push

import android.content.Context

/**
 * 推送消息的中转站
 */

object PushCenter {
    const val TAG = "DuPush"

    // 回调接口
    private val mPushReceiver: IPushReceiver = PushReceiverWrapper()

    @JvmStatic
    fun onMessage(context: Context?, message: String?, customContentString: String?, code: Int) {
        mPushReceiver.onMessage(context, message, customContentString, code)
    }

    @JvmStatic
    fun onNotificationArrived(context: Context?, title: String?, description: String?, customContentString: String?) {
        mPushReceiver.onNotificationArrived(context, title, description, customContentString)
    }

    @JvmStatic
    fun onNotificationClicked(
        context: Context?,
        title: String?,
        description: String?,
        customContentString: String?
    ) {
        mPushReceiver.onNotificationClicked(context, title, description, customContentString)
    }


}
