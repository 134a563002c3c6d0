/*
 * Callback that stores each received ResponseException in a Ref holder shared with its creator.
 */
package com.baidu.voice.assistant.textmode.viewmodel

import com.baidu.voice.assistant.network.ResponseException
import kotlin.jvm.internal.Ref

internal class CmdErrorCapture(
  private val responseException: Ref.ObjectRef<ResponseException?>
) : (ResponseException) -> Unit {
  override fun invoke(element: ResponseException) {
    // A later exception replaces an earlier one, so only the last is kept.
    responseException.element = element
  }

}
