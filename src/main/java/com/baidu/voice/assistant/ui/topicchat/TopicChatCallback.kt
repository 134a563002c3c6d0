/*
 * Declares the sixteen callbacks a topic-chat session uses to drive its UI: status changes,
 * popovers, intermediate recognition text, feedback, share and quit-skill views, and signals
 * around parsing, network errors and closing. Every member is abstract, so an implementer must
 * supply all of them.
 */
package com.baidu.voice.assistant.ui.topicchat

import com.baidu.voice.assistant.ui.chat.ChatFeedBackView
import com.baidu.voice.assistant.ui.topicchat.model.PopoverBean
import com.baidu.voice.assistant.ui.topicchat.model.QuitSkillBean

interface TopicChatCallback {
    fun onStatusChanged(stat: Int)

    fun showPopoverData(template: String, popoverBean: PopoverBean)

    fun onIntermediateResultChanged(text: String?)

    fun hideSpeechBubble()

    fun recognizePic(regType: String)

    fun onDataParseStart()

    fun onDataParseEnd()

    fun netError()

    fun closeTopicChat()

    fun showFeedBackView(info: ChatFeedBackView.FeedBackRequest, isTtsStart: Boolean)

    fun hideFeedBackView()

    fun hideGuides()

    fun hideShareEntry()

    fun showShareEntry()

    fun cleanPreDate()

    fun showQuitSkill(quitSkillBean: QuitSkillBean)
}
