/*
 * Handles the LCP connection broadcast that IMManager registers for on its first init. When the
 * reported state is 0, it starts IM login on a background elastic thread, so login follows a
 * successful long connection.
 */
package com.baidu.voice.assistant.im

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.baidu.searchbox.elasticthread.ExecutorUtilsExt
import com.baidu.voice.assistant.log.AppLogger

class LcpConnectReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent != null && "com.baidu.lcp.sdk.broadcast" == intent.action) {
            // connect状态，0为连接成功
            val connectState = intent.getIntExtra("com.baidu.lcp.sdk.connect.state", -1)
            val isSuccess = connectState == 0

            AppLogger.d(IMManager.TAG, "Lcp connect:$isSuccess")
            if (isSuccess) {
                // 把IM登陆放到ExecutorUtilsExt小线程中
                ExecutorUtilsExt.postOnElastic(Runnable { IMManager.loginIM() }, "lcp_login_im", 2)
            }
        }
    }
}
