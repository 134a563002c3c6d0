/*
 * Stand-in for the IM SDK's box manager: unread counts and the push-channel binding for IM notifications. There is
 * no IM server to bind to, so binding is accepted locally.
 */
package com.baidu.android.imsdk.box;

import android.content.Context;

import com.baidu.android.imsdk.BIMManager;
import com.baidu.android.imsdk.chatmessage.IGetNewMsgCountListener;
import com.baidu.android.imsdk.chatmessage.IOnRegisterNotifyListener;

public final class IMBoxManager {
    private IMBoxManager() {
    }

    public static void getNewMsgCount(Context context, long contacter, IGetNewMsgCountListener listener) {
        if (listener != null) {
            listener.onGetNewMsgCount(BIMManager.unreadCount(contacter));
        }
    }

    public static void registerNotify(Context context, String channelId, String userId, String appId,
            IOnRegisterNotifyListener listener) {
        if (listener != null) {
            listener.onRegisterNotifyResult(0, "ok");
        }
    }

    public static void unRegisterNotify(Context context, IOnRegisterNotifyListener listener) {
        if (listener != null) {
            listener.onUnRegisterNotifyResult(0, "ok");
        }
    }
}
