package com.baidu.voice.assistant.im;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;

import java.util.List;

public interface IMObserver {

    /**
     * Delivers received messages as one batch per call, not one call per message; null when a fetch found nothing.
     */
    void onReceiveIM(List<ChatMsg> data);

}
