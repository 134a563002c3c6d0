/*
 * Receives the push callbacks that PushCenter forwards. Each callback ignores calls with a null
 * context and catches exceptions, which are only logged. A clicked notification is built into a
 * Push, launched at once through PushHandler, then reported as clicked. An arrived notification is
 * only built and reported as arrived, and a plain message is only logged. A null title,
 * description or custom content becomes an empty string before building.
 */
package com.baidu.voice.assistant.structure.push

import android.content.Context
import com.baidu.voice.assistant.log.AppLogger

/**
 * 对推送回调的一次封装类。
 */
class PushReceiverWrapper : IPushReceiver {
    override fun onMessage(context: Context?, message: String?, customContentString: String?, code: Int) {
        context?.let {
            try {
                AppLogger.d("${TAG}", "onMessage")
            } catch (e: Exception) {
                AppLogger.e("${TAG}", "onMessage$e")
            }
        }
    }

    override fun onNotificationClicked(context: Context?, title: String?, description: String?, customContentString: String?) {
        context?.let {
            try {
                AppLogger.d("${TAG}", "onNotificationClicked")
                // If the builder returns null, return@let skips both the launch and the report.
                val push = PushBuilder.buildFromNotification(title ?: "", description ?: "", customContentString ?: "") ?: return@let
                // 通知栏上报的消息，直接跳转
                PushHandler.handlePush(it, push, true)
                // The report runs after handlePush returns. Because handlePush catches its own
                // exceptions, a failed launch is still reported as clicked.
                PushApmUtils.ubcPushArrivedOrClicked(push, true)
            } catch (e: Exception) {
                AppLogger.e("${TAG}", "onNotificationClicked:$e")
            }
        }
    }

    override fun onNotificationArrived(context: Context?, title: String?, description: String?, customContentString: String?) {
        context?.let {
            try {
                AppLogger.d("${TAG}", "onNotificationArrived")
                // As with clicks, a null build result returns early and nothing is reported.
                val push = PushBuilder.buildFromNotification(title ?: "", description ?: "", customContentString ?: "") ?: return@let
                // 提交push接收的上报数据
                PushApmUtils.ubcPushArrivedOrClicked(push, false)
            } catch (e: Exception) {
                AppLogger.e("${TAG}", "onNotificationArrived:$e")
            }
        }
    }

    companion object {
        private const val TAG = "DuPush/ReceiverWrapper"
    }

}
