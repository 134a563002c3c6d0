package com.baidu.voice.assistant.im

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg

interface IMObserver {

    /**
     * Delivers received messages as one batch per call, not one call per message.
     */
    fun onReceiveIM(data: List<ChatMsg>)

}
