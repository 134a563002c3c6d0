/*
 * Stand-in for the mini-program engine (no engine runs in this build): its preferences, one file
 * per name.
 */
package com.baidu.swan.apps.storage.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.searchbox.common.runtime.AppRuntime;

import java.util.concurrent.ConcurrentHashMap;

/**
 * One helper per name over its private SharedPreferences file; racing callers all get the first
 * helper stored.
 */
public final class SwanAppSpHelper {
    private static final ConcurrentHashMap<String, SwanAppSpHelper> HELPERS = new ConcurrentHashMap<>();
    private final SharedPreferences mPrefs;

    private SwanAppSpHelper(String name) {
        mPrefs = AppRuntime.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SwanAppSpHelper getInstance(String name) {
        SwanAppSpHelper helper = HELPERS.get(name);
        if (helper == null) {
            HELPERS.putIfAbsent(name, new SwanAppSpHelper(name));
            helper = HELPERS.get(name);
        }
        return helper;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }
}
