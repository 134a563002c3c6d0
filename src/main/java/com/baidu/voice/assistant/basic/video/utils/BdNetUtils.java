/*
 * Sorts the application's active network into down, Wi-Fi or mobile, using the system connectivity
 * service.
 */
package com.baidu.voice.assistant.basic.video.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.searchbox.common.runtime.AppRuntime;

/**
 * Which network the device is on: Wi-Fi, mobile data or none.
 */
public final class BdNetUtils {
    public enum NetStatus {
        NET_DOWN, NET_WIFI, NET_MOBILE
    }

    private BdNetUtils() {
    }

    public static NetStatus getNetStatus() {
        ConnectivityManager cm = (ConnectivityManager) AppRuntime.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service or no active network, the status is down.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetStatus.NET_DOWN;
        }
        // Every connected type other than Wi-Fi is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetStatus.NET_WIFI : NetStatus.NET_MOBILE;
    }

    public static boolean isNetUp() {
        return getNetStatus() != NetStatus.NET_DOWN;
    }
}
