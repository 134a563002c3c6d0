/*
 * Dispatches a shared url to the scheme router, but only for logged-in users. The url comes from
 * the "intent_extra_url" extra or, when that is empty, from the intent's data uri as-is, without
 * decoding.
 */
package com.baidu.voice.assistant.structure.prologue

import android.content.Intent
import android.text.TextUtils
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.router.DuScheme
import com.baidu.voice.assistant.ui.login.AccountManager

object ShareIntentHandler {

    const val TAG = "ShareIntentHandler"

    fun onNewIntent(intent: Intent) {
        // 做登陆拦截
        if (!AccountManager.isLogin()) {
            AppLogger.e(TAG, "$TAG user is not login")
            return
        }
        var url = intent.getStringExtra("intent_extra_url")
        if (TextUtils.isEmpty(url)) {
            url = intent.data?.toString()
        }
        handleShareIntent(url)
    }

    private fun handleShareIntent(url : String?){
        // An intent with neither the extra nor data ends here with only a log line.
        if (TextUtils.isEmpty(url)) {
            AppLogger.e(TAG, "$TAG#handleAdIntent url is null")
            return
        }
        DuScheme.dispatchScheme(url)
    }

}
