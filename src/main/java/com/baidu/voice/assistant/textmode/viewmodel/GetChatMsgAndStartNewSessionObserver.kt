/*
 * Forwards each Result from a LiveData source into the view model's _textChatMsgListVo mediator
 * and detaches that source once a COMPLETE result arrives.
 */
package com.baidu.voice.assistant.textmode.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.baidu.voice.assistant.textmode.model.Result
import com.baidu.voice.assistant.textmode.model.TextChatMsgListVo

internal class GetChatMsgAndStartNewSessionObserver(
  private val viewModel: TextChatViewModel,
  private val data: LiveData<*>,
) : Observer<Result<TextChatMsgListVo>> {
  override fun onChanged(result: Result<TextChatMsgListVo>) {
    // data must be the same LiveData registered with addSource, or removal does nothing; the
    // COMPLETE result itself is still published below.
    if (result.status == Result.Status.COMPLETE) {
      viewModel._textChatMsgListVo.removeSource(data)
    }
    viewModel._textChatMsgListVo.value = result
  }

}
