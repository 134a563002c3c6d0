/*
 * Stand-in for the network library's ConnectManager: the current connection's type ("wifi", or the mobile
 * access point's name) and subtype.
 */
package com.baidu.searchbox.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

public class ConnectManager {
    private String mNetType;
    private int mSubType;

    @SuppressWarnings("deprecation")
    public ConnectManager(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return;
        }
        mSubType = info.getSubtype();
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            mNetType = "wifi";
        } else if (info.getExtraInfo() != null) {
            mNetType = info.getExtraInfo().toLowerCase(Locale.ROOT);
        }
    }

    /** "wifi", the access point name of a mobile connection, or null without a connection. */
    public String getNetType() {
        return mNetType;
    }

    public int getSubType() {
        return mSubType;
    }
}
