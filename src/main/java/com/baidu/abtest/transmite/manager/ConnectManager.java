/*
 * Reports whether the device has a connected active network and whether that network is Wi-Fi,
 * caching each answer for DELAY milliseconds so calls within five seconds reuse the last
 * ConnectivityManager result. Each cache, a timestamp plus a flag, is refreshed only by its own
 * method. One instance is created lazily by getInstance(Context); the no-argument getInstance
 * returns it without creating it, so it gives null before the first call. isOnlyWifiEnable is only
 * stored here.
 */
package com.baidu.abtest.transmite.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.abtest.common.LogUtils;

public class ConnectManager {
    public static final String TAG = "ConnectivityState";
    public Context mContext;
    public ConnectivityManager mConnectivityManager;
    public long lastWifiTime;
    public boolean isWifi;
    public boolean isOnlyWifiEnable;
    public long lastConnectedTime;
    public boolean isConnected;
    /**
     * Cache lifetime in milliseconds, shared by isConnected and isWifi.
     */
    public static long DELAY = 5000;
    public String mUserAgent;
    public static String NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    public static volatile ConnectManager mInstance;

    private ConnectManager(Context context) {
        mContext = context;
        mUserAgent = null;
        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static ConnectManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (ConnectManager.class) {
                if (mInstance == null) {
                    mInstance = new ConnectManager(context);
                }
            }
        }
        return mInstance;
    }

    public static ConnectManager getInstance() {
        return mInstance;
    }

    public boolean isConnected() {
        // The timestamp starts at 0, so the first call always queries. Later, with the last query
        // at 7000 and the time now 10000, the 3000 ms gap is not above 5000, so the cached flag is
        // returned.
        if (System.currentTimeMillis() - lastConnectedTime > DELAY) {
            isConnected = isNetWorkEnable();
            lastConnectedTime = System.currentTimeMillis();
        }

        LogUtils.d(TAG, " is network connect: " + isConnected);
        return isConnected;
    }

    public boolean isWifi() {
        if (System.currentTimeMillis() - lastWifiTime > DELAY) {
            isWifi = isWifiEnabled();
            lastWifiTime = System.currentTimeMillis();
        }
        LogUtils.d(TAG, " is wifi network: " + isWifi);
        return isWifi;
    }

    /**
     * Queries directly with no caching; true only for a connected active network of type WIFI.
     */
    public boolean isWifiEnabled() {
        NetworkInfo netInfo = mConnectivityManager.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected() && netInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private boolean isNetWorkEnable() {
        NetworkInfo netInfo = mConnectivityManager.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    public void setOnlyWifiEnable(boolean enable) {
        isOnlyWifiEnable = enable;
    }
}
