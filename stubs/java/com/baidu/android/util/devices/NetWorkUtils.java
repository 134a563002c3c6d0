/*
 * Stand-in for the common library's NetWorkUtils: whether and how the device is connected.
 */
package com.baidu.android.util.devices;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.baidu.searchbox.common.runtime.AppRuntime;

public final class NetWorkUtils {
    public enum NetType {
        NONE, WIFI, _2G, _3G, _4G, _5G, UNKOWN
    }

    private NetWorkUtils() {
    }

    @SuppressWarnings("deprecation")
    private static NetworkInfo activeInfo(Context context) {
        Context c = context != null ? context : AppRuntime.getAppContext();
        ConnectivityManager manager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected() {
        return isNetworkConnected(null);
    }

    @SuppressWarnings("deprecation")
    public static boolean isWifiNetworkConnected() {
        NetworkInfo info = activeInfo(null);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    @SuppressWarnings("deprecation")
    public static NetType getNetworkType() {
        NetworkInfo info = activeInfo(null);
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetType.WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetType.UNKOWN;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetType._2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetType._4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetType._5G;
            default:
                return NetType._3G;
        }
    }
}
