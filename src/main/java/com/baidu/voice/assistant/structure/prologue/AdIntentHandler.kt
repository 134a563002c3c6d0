/*
 * Routes an ad intent into the app's scheme dispatcher: onNewIntent checks login, reads the URL
 * extra and passes it to handleAdIntent, which forwards it to DuScheme.dispatchScheme unless it is
 * null or empty.
 */
package com.baidu.voice.assistant.structure.prologue

import android.content.Intent
import android.text.TextUtils
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.router.DuScheme
import com.baidu.voice.assistant.ui.login.AccountManager

object AdIntentHandler {
    const val TAG = "AdIntentHandler"

    fun onNewIntent(intent: Intent) {
        // Ad jumps are only handled for logged-in users
        if (!AccountManager.isLogin()) {
            AppLogger.e(TAG, "AdIntentHandler user is not login")
            return
        }
        // A missing extra yields null, which handleAdIntent rejects through TextUtils.isEmpty and
        // only logs.
        val url = intent.getStringExtra("intent_extra_url")
        handleAdIntent(url)
    }

    private fun handleAdIntent(url: String?) {
        if (TextUtils.isEmpty(url)) {
            AppLogger.e(TAG, "AdIntentHandler#handleAdIntent url is null")
        } else {
            DuScheme.dispatchScheme(url)
        }
    }
}
