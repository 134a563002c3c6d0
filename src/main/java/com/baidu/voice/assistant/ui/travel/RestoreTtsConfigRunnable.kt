/*
 * A shared Runnable that calls retoreAllConfig on the TtsManager singleton.
 */
package com.baidu.voice.assistant.ui.travel

import com.baidu.voice.assistant.sdk.tts.TtsManager

internal object RestoreTtsConfigRunnable : Runnable {
    override fun run() {
        TtsManager.getInstance().retoreAllConfig()
    }
}
