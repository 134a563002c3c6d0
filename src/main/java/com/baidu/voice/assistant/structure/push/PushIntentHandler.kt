/*
 * Handles an intent opened from a push. If the user is logged in, it reads the Push stored under
 * the "extra_push" extra and dispatches that push's url through DuScheme. When the user is not
 * logged in, or the extra is absent, it logs the case and returns without dispatching.
 */
package com.baidu.voice.assistant.structure.push

import android.content.Intent
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.router.DuScheme
import com.baidu.voice.assistant.ui.login.AccountManager

/**
 * 响应推送的intent消息
 */
object PushIntentHandler {

    private const val TAG = "${PushHandler.TAG}/PushIntentHandler"

    /**
     * 响应推送消息
     */
    fun onNewIntent(intent: Intent) {
        if (!AccountManager.isLogin()) {
            AppLogger.e("$TAG", "PushIntentHandler#onNewIntent user is not login")
            return
        }
        handlePushIntent(intent.getParcelableExtra<Push>("extra_push"))
    }

    /**
     * 响应推送
     */
    private fun handlePushIntent(push: Push?) {
        if (push == null) {
            AppLogger.e("$TAG", "PushIntentHandler#handlePushIntent push is null")
            return
        }
        DuScheme.dispatchScheme(push.url)
    }


}
