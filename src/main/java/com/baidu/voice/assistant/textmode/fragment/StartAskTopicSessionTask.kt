/*
 * Runnable that starts an ask_topic session through the view model, then counts the run in
 * idleTaskNum.
 */
package com.baidu.voice.assistant.textmode.fragment

class StartAskTopicSessionTask(
    private val fragment: TextChatFragment
) : Runnable {

    override fun run() {
        fragment.mTextChatViewModel.startNewSessionByHost("ask_topic")
        fragment.idleTaskNum = fragment.idleTaskNum + 1
    }
}
