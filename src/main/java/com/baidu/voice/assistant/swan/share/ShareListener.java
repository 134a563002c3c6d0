/*
 * Callback for one share attempt; onFailed receives one of the three error codes declared here.
 */
package com.baidu.voice.assistant.swan.share;

public interface ShareListener {
    public static final int ERR_INTERNAL_ERROR = 1;
    public static final int ERR_CONTENT_ERROR = 2;
    public static final int ERR_SHARE_CANCEL = 3;

    void onSuccess();

    void onFailed(int errorCode);
}
