/*
 * Builds an observer that copies each result from one source LiveData into the view model's
 * mediator, and detaches that source when its status is COMPLETE.
 */
package com.baidu.voice.assistant.textmode.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.baidu.voice.assistant.textmode.model.Result
import com.baidu.voice.assistant.textmode.model.TextChatMsgListVo

fun startNewSessionByHostObserver(
    viewModel: TextChatViewModel,
    data: LiveData<Result<TextChatMsgListVo>>
): Observer<Result<TextChatMsgListVo>> = object : Observer<Result<TextChatMsgListVo>> {
    override fun onChanged(result: Result<TextChatMsgListVo>) {
        when (result.status) {
            Result.Status.COMPLETE -> {
                // Other statuses keep the source attached, and the completing result is still
                // published on the line below.
                viewModel._textChatMsgListVo.removeSource(data)
            }
            else -> {}
        }
        viewModel._textChatMsgListVo.value = result
    }
}
