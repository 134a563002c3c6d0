package com.baidu.voice.assistant.textmode.viewmodel

import com.baidu.voice.assistant.network.ResponseException
import kotlin.jvm.internal.Ref

// Stores the reported exception in the shared reference.
fun sendChatMsgCmdResponseCapture(
    responseException: Ref.ObjectRef<ResponseException?>
): (ResponseException) -> Unit = {
    responseException.element = it
}
