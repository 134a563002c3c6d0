/*
 * Runnable that asks the fragment to request its next session when run.
 */
package com.baidu.voice.assistant.textmode.fragment

class RequestNextSessionTask(
    private val fragment: TextChatFragment
) : Runnable {

    override fun run() {
        fragment.requestNextSession()
    }
}
