/*
 * Stand-in for the push SDK's PushManager: starting and stopping the push connection and the phone
 * makers' push channels. Push is not rebuilt: there is no push server, so nothing is connected and no
 * bind result arrives.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public final class PushManager {
    private PushManager() {
    }

    public static void startWork(Context context, int loginType, String apiKey) {
    }

    public static void stopWork(Context context) {
    }

    public static void enableHuaweiProxy(Context context, boolean enabled) {
    }

    public static void enableXiaomiProxy(Context context, boolean enabled, String appId, String appKey) {
    }

    public static void enableMeizuProxy(Context context, boolean enabled, String appId, String appKey) {
    }

    public static void enableOppoProxy(Context context, boolean enabled, String appKey, String appSecret) {
    }

    public static void enableVivoProxy(Context context, boolean enabled) {
    }
}
