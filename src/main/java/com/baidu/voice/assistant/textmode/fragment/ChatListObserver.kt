/*
 * Observes chat-list results and acts only on SUCCESS, handing the fragment the list, then any
 * surprise action data, then any task data, in that order. START, ERROR and any other status are
 * only logged.
 */
package com.baidu.voice.assistant.textmode.fragment

import androidx.lifecycle.Observer
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.textmode.model.Result
import com.baidu.voice.assistant.textmode.model.TextChatMsgListVo

class ChatListObserver(
    private val fragment: TextChatFragment
) : Observer<Result<TextChatMsgListVo>> {

    override fun onChanged(result: Result<TextChatMsgListVo>) {
        val status = result.status
        AppLogger.d("status : $status  data : ${result.data}")
        when (status) {
            Result.Status.START -> {
            }
            Result.Status.SUCCESS -> {
                fragment.handleChatListData(result)
                // The data may be null, in which case null is passed straight to both handlers.
                fragment.handleSurprise(result.data?.surpriseActionData)
                fragment.handleDXXActivityTask(result.data?.dxxTaskData)
            }
            Result.Status.ERROR -> {
            }
            else -> {
            }
        }
    }
}
