/*
 * Relays each Result from a LiveData source into the view model's _textChatMsgListVo and stops
 * listening to that source when a COMPLETE result arrives.
 */
package com.baidu.voice.assistant.textmode.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.baidu.voice.assistant.textmode.model.Result
import com.baidu.voice.assistant.textmode.model.TextChatMsgListVo

internal class GetMoreChatMsgObserver(
  private val viewModel: TextChatViewModel,
  private val data: LiveData<*>,
) : Observer<Result<TextChatMsgListVo>> {
  override fun onChanged(result: Result<TextChatMsgListVo>) {
    // Works only if data is the instance added as a source; the final result is still assigned
    // afterwards.
    if (result.status == Result.Status.COMPLETE) {
      viewModel._textChatMsgListVo.removeSource(data)
    }
    viewModel._textChatMsgListVo.value = result
  }

}
