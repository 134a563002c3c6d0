/*
 * Stand-in for the mini-program engine (no engine runs in this build): the device id the engine
 * reports: a random UUID made once and kept in the app's preferences.
 */
package com.baidu.swan.uuid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class SwanUUID {
    private static final String PREFS = "swan_uuid";
    private static final String KEY = "uuid";
    private static volatile SwanUUID sInstance;
    private final Context mContext;

    private SwanUUID(Context context) {
        mContext = context.getApplicationContext();
    }

    public static SwanUUID of(Context context) {
        if (sInstance == null) {
            synchronized (SwanUUID.class) {
                if (sInstance == null) {
                    sInstance = new SwanUUID(context);
                }
            }
        }
        return sInstance;
    }

    public synchronized String getUUID() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY, uuid).apply();
        }
        return uuid;
    }
}
