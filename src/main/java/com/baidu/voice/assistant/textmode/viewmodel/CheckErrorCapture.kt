/*
 * Callback that records a received ResponseException into a Ref shared with its creator.
 */
package com.baidu.voice.assistant.textmode.viewmodel

import com.baidu.voice.assistant.network.ResponseException
import kotlin.jvm.internal.Ref

internal class CheckErrorCapture(
  private val responseException: Ref.ObjectRef<ResponseException?>
) : (ResponseException) -> Unit {
  override fun invoke(element: ResponseException) {
    // Each call overwrites the previous value, so only the latest exception remains.
    responseException.element = element
  }
}
