/*
 * Forwards voice-recognition and text-mode intents to the home fragment; other actions are
 * ignored, and so is everything when no home fragment exists. For voice recognition, a one-shot
 * search-failure listener is registered first. On failure it launches the url SwanUtils builds
 * from the "swanAppKey" extra, if that extra is present, and then unregisters itself.
 */
package com.baidu.voice.assistant.structure.prologue

import android.content.Intent
import android.text.TextUtils
import com.baidu.swan.facade.launcher.SwanAppLaunchHelper
import com.baidu.voice.assistant.swan.SwanUtils
import com.baidu.voice.assistant.ui.HomeFragment

object SwanIntentHandler {

    fun onNewIntent(intent: Intent){
        when {
            TextUtils.equals(intent.action, "duxiaoxiao.intent.action.Main.VoiceRecognition") -> {
                HomeFragment.getHomeFragment()?.setOutAppSearchListener(object : HomeFragment.OutAppSearchListener {
                    override fun onSearchFailed() {
                        val swanAppKey = intent.getStringExtra("swanAppKey")
                        if (!TextUtils.isEmpty(swanAppKey)) {
                            SwanAppLaunchHelper.launch(SwanUtils.getSwanUrl(swanAppKey!!))
                        }
                        HomeFragment.getHomeFragment()?.setOutAppSearchListener(null)
                    }
                })
                // The listener is set before the intent is handed over, so a failure reported
                // while the intent is handled reaches it.
                HomeFragment.getHomeFragment()?.handleIntent(intent)
            }
            TextUtils.equals(intent.action, "duxiaoxiao.intent.action.Main.TxtMode") -> {
                HomeFragment.getHomeFragment()?.handleIntent(intent)
            }
        }
    }
}
