/*
 * Stand-in for the host framework's QuickPersistConfig: a small key-value store for flags read early,
 * kept in its own SharedPreferences file.
 */
package com.baidu.searchbox.config;

import com.baidu.android.util.sp.SharedPrefsWrapper;

public final class QuickPersistConfig extends SharedPrefsWrapper {
    private static final QuickPersistConfig INSTANCE = new QuickPersistConfig();

    private QuickPersistConfig() {
        super("quick_persist_config");
    }

    public static QuickPersistConfig getInstance() {
        return INSTANCE;
    }
}
