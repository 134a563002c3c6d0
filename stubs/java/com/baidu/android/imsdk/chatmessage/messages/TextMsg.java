/*
 * Stand-in for the IM SDK's text message: a chat message whose content is text (the app puts JSON in it).
 */
package com.baidu.android.imsdk.chatmessage.messages;

public class TextMsg extends ChatMsg {
    public TextMsg() {
    }
}
