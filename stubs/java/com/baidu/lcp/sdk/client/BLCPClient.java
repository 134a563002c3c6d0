/*
 * Stand-in for the long-connection (LCP) client that the IM SDK rides on. The connection is not rebuilt: connect
 * reports success at once with the SDK's local broadcast "com.baidu.lcp.sdk.broadcast" (extra
 * "com.baidu.lcp.sdk.connect.state" 0), which is what the app waits for before logging into IM.
 */
package com.baidu.lcp.sdk.client;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class BLCPClient {
    public static final String ACTION_CONNECT = "com.baidu.lcp.sdk.broadcast";
    public static final String EXTRA_CONNECT_STATE = "com.baidu.lcp.sdk.connect.state";

    private BLCPClient() {
    }

    public static void connect(Context context, String appId, String cuid, int openType) {
        Intent intent = new Intent(ACTION_CONNECT);
        intent.putExtra(EXTRA_CONNECT_STATE, 0);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
