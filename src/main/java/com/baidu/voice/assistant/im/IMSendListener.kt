/*
 * Single callback carrying a send's error code and possibly-null ChatMsg.
 */
package com.baidu.voice.assistant.im

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg

interface IMSendListener {

    fun onSendResult(error: Int, chatMsg: ChatMsg?)
}
