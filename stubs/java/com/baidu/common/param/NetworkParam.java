/*
 * Stand-in for the common-params library's NetworkParam: the connection sent as "network",
 * "<type>_<subtype>" with type 0 none, 1 wifi, 2..5 the mobile generation, 6 other.
 */
package com.baidu.common.param;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.android.util.devices.NetWorkUtils;
import com.baidu.searchbox.common.runtime.AppRuntime;

public class NetworkParam {
    @SuppressWarnings("deprecation")
    public String getCurrentNetTypeId() {
        ConnectivityManager manager = (ConnectivityManager) AppRuntime.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        int subtype = info != null ? info.getSubtype() : 0;
        int type;
        switch (NetWorkUtils.getNetworkType()) {
            case NONE:
                type = 0;
                break;
            case WIFI:
                type = 1;
                break;
            case _2G:
                type = 2;
                break;
            case _3G:
                type = 3;
                break;
            case _4G:
                type = 4;
                break;
            case _5G:
                type = 5;
                break;
            default:
                type = 6;
                break;
        }
        return type + "_" + subtype;
    }
}
