/*
 * Stand-in for the mobile statistics SDK used by the speech SDK: statistics are not sent, so every call
 * is accepted and dropped.
 */
package com.baidu.mobstat.fortts;

import android.content.Context;

import java.util.Map;

public final class StatService {
    private StatService() {
    }

    public static void setAppKey(String appKey) {
    }

    public static void setAppChannel(Context context, String channel, boolean withPermission) {
    }

    public static void setLogSenderDelayed(int seconds) {
    }

    public static void setSessionTimeOut(int seconds) {
    }

    public static void setDebugOn(boolean debug) {
    }

    public static void setAppVersionName(Context context, String versionName) {
    }

    public static void start(Context context) {
    }

    public static void onEvent(Context context, String eventId, String label, int count, Map<String, String> attributes) {
    }

    public static void onSendLogData(Context context) {
    }
}
