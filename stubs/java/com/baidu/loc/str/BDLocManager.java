/*
 * Stand-in for the location SDK's access-point collector: describes the Wi-Fi access points the
 * device last scanned ("bssid,level" joined by ';'), or "" when there are none or Wi-Fi can't be
 * read. No position service is asked.
 */
package com.baidu.loc.str;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.List;

public class BDLocManager {
    private static volatile BDLocManager sInstance;
    private final Context mContext;

    private BDLocManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static BDLocManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (BDLocManager.class) {
                if (sInstance == null) {
                    sInstance = new BDLocManager(context);
                }
            }
        }
        return sInstance;
    }

    public String getLocString() {
        return getLocString(Integer.MAX_VALUE);
    }

    /** At most wifiNumber access points. */
    public String getLocString(int wifiNumber) {
        List<ScanResult> results;
        try {
            WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            results = wifi == null ? null : wifi.getScanResults();
        } catch (SecurityException e) {
            results = null;
        }
        StringBuilder builder = new StringBuilder();
        if (results != null) {
            for (int i = 0; i < results.size() && i < wifiNumber; i++) {
                if (builder.length() > 0) {
                    builder.append(';');
                }
                builder.append(results.get(i).BSSID).append(',').append(results.get(i).level);
            }
        }
        return builder.toString();
    }
}
