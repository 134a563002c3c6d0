/*
 * Receives the push layer's three events; every parameter is nullable, and only onMessage carries
 * an integer code.
 */
package com.baidu.voice.assistant.structure.push

import android.content.Context

/**
 * 推送 SDK 回调（透传消息、通知到达、通知点击）的接收方。
 */
interface IPushReceiver {
    fun onMessage(context: Context?, message: String?, customContentString: String?, code: Int)
    fun onNotificationArrived(context: Context?, title: String?, description: String?, customContentString: String?)
    fun onNotificationClicked(context: Context?, title: String?, description: String?, customContentString: String?)
}
