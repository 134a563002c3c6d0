package com.baidu.voice.assistant.ui.topicchat

import com.baidu.voice.assistant.sdk.tts.TtsManager

/**
 * The first babysit entry: plays the babysitter_firstentry intro; when its speech ends,
 * CheckIsFirstTtsListener clears the first-entry flag and goes on to age selection or the guide.
 */
internal class CheckIsFirstRunnable(val view: TopicChatInteractionView) : Runnable {
    override fun run() {
        view.babysitCurStep = TopicChatInteractionView.BabysitStep.FIRST_ENTER
        view.babySitTtsSubListener?.let { TtsManager.getInstance().removeTtsSubListener(it) }
        view.babySitTtsSubListener = CheckIsFirstTtsListener(this)
        TtsManager.getInstance().addTtsSubListener(view.babySitTtsSubListener)
        TtsManager.getInstance().setModelData("babysitter_firstentry")
    }
}
