/*
 * Stand-in for the common library's KVStorageFactory: a named key-value store, the app's
 * SharedPreferences file of that name.
 */
package com.baidu.android.util;

import android.content.SharedPreferences;

import com.baidu.searchbox.common.runtime.AppRuntime;

public final class KVStorageFactory {
    private KVStorageFactory() {
    }

    public static SharedPreferences getSharedPreferences(String name, int mode) {
        return AppRuntime.getAppContext().getSharedPreferences(name, mode);
    }
}
