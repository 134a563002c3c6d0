/*
 * Stand-in for the IM SDK's send callback (0 is success).
 */
package com.baidu.android.imsdk.chatmessage;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;

public interface ISendMessageListener {
    void onSendMessageResult(int errorCode, ChatMsg chatMsg);
}
