/*
 * Stand-in for the IM SDK's unread-count callback.
 */
package com.baidu.android.imsdk.chatmessage;

public interface IGetNewMsgCountListener {
    void onGetNewMsgCount(int count);
}
