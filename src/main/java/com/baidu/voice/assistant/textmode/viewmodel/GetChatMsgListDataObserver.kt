/*
 * Copies every Result emitted by one LiveData source into the view model's _textChatMsgListVo,
 * unregistering that source after its COMPLETE result.
 */
package com.baidu.voice.assistant.textmode.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.baidu.voice.assistant.textmode.model.Result
import com.baidu.voice.assistant.textmode.model.TextChatMsgListVo

internal class GetChatMsgListDataObserver(
  private val viewModel: TextChatViewModel,
  private val data: LiveData<*>,
) : Observer<Result<TextChatMsgListVo>> {
  override fun onChanged(result: Result<TextChatMsgListVo>) {
    // Detaching on COMPLETE stops further emissions of this source; the value is set afterwards,
    // so observers still receive it.
    if (result.status == Result.Status.COMPLETE) {
      viewModel._textChatMsgListVo.removeSource(data)
    }
    viewModel._textChatMsgListVo.value = result
  }
}
