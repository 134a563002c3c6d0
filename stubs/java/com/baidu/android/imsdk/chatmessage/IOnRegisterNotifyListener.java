/*
 * Stand-in for the IM SDK's callback for binding/unbinding the push channel to IM notifications (0 is success).
 */
package com.baidu.android.imsdk.chatmessage;

public interface IOnRegisterNotifyListener {
    void onRegisterNotifyResult(int result, String msg);

    void onUnRegisterNotifyResult(int result, String msg);
}
