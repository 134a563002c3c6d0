/*
 * Stand-in for the IM SDK's message reader: pages the messages kept by the BIMManager stand-in.
 */
package com.baidu.android.imsdk.chatmessage;

import android.content.Context;
import android.util.Pair;

import com.baidu.android.imsdk.BIMManager;
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;

import java.util.ArrayList;

public final class ChatMsgManager {
    private ChatMsgManager() {
    }

    /**
     * Messages of a contacter, newest first. count > 0: the newest count messages (newer than the anchor when one is
     * given); count < 0: up to -count messages older than the anchor. first: the number of messages returned.
     */
    public static Pair<Integer, ArrayList<ChatMsg>> fetchMessageSyncWithState(Context context, int category,
            long contacter, int count, ChatMsg anchor) {
        ArrayList<ChatMsg> list = BIMManager.fetch(contacter, count, anchor);
        return new Pair<>(list.size(), list);
    }
}
