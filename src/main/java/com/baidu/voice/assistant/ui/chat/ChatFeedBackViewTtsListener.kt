/*
 * Speech listener that closes the feedback view's guide when text-to-speech finishes, but only
 * while the shared guiding flag is set; start, progress and interruption are ignored.
 */
package com.baidu.voice.assistant.ui.chat

import com.baidu.voice.assistant.sdk.tts.TtsManager

class ChatFeedBackViewTtsListener : TtsManager.TtsSubListener {

    private var feedBackView: ChatFeedBackView? = null

    constructor(feedView: ChatFeedBackView?) {
        feedBackView = feedView
    }

    override fun onSpeechProgressChanged(utteranceId: String?, progress: Int) {
    }

    override fun onSpeechFinish(curText: String?) {
        if (ChatFeedBackView.guiding) {
            feedBackView?.closeGuide()
        }

    }

    override fun onSpeechStart(curText: String?) {
    }

    override fun onSpeechInterrupt(curText: String?) {
    }
}
