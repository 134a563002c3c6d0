/*
 * Routes an incoming intent to one handler, chosen by an exact match on its action string, after
 * logging it; a null intent is ignored. Push, ad and share actions each have their own handler.
 * The voice-recognition and text-mode actions both go to the Swan handler. Any other action,
 * including a null one, falls through to the default handler.
 */
package com.baidu.voice.assistant.structure.action

import android.content.Intent
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.prologue.AdIntentHandler
import com.baidu.voice.assistant.structure.prologue.DefaultIntentHandler
import com.baidu.voice.assistant.structure.prologue.ShareIntentHandler
import com.baidu.voice.assistant.structure.prologue.SwanIntentHandler
import com.baidu.voice.assistant.structure.push.PushIntentHandler

class ActionOnNewIntent {

    companion object {
        const val TAG: String = "DuPush/ActionOnNewIntent"

        fun onNewIntent(intent: Intent?) {
            AppLogger.d(TAG, "intent:$intent")
            if (intent == null) {
                return
            }
            val action = intent.action
            // Each matched branch returns at once, so only one handler ever sees the intent.
            if (action == "duxiaoxiao.intent.action.ACTION_OPEN_PUSH") {
                PushIntentHandler.onNewIntent(intent)
                return
            } else if (action == "duxiaoxiao.intent.action.Main.VoiceRecognition") {
                SwanIntentHandler.onNewIntent(intent)
                return
            } else if (action == "duxiaoxiao.intent.action.Main.TxtMode") {
                SwanIntentHandler.onNewIntent(intent)
                return
            } else if (action == "duxiaoxiao.intent.action.AD_OPEN_URL") {
                AdIntentHandler.onNewIntent(intent)
                return
            } else if (action == "duxiaoxiao.intent.action.ACTION_WX_SHARE") {
                ShareIntentHandler.onNewIntent(intent)
                return
            } else {
                DefaultIntentHandler.onNewIntent(intent)
            }
        }
    }
}
