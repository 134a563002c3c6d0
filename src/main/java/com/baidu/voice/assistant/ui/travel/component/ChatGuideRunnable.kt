/*
 * Runnable that asks travelView's action listener to show the chat guide, if one is set.
 */
package com.baidu.voice.assistant.ui.travel.component

class ChatGuideRunnable(private val travelView: DuringTravelView) : Runnable {

    override fun run() {
        travelView.mOnDuringActionListener?.showTravelChatGuide()
    }
}
