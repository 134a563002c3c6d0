/*
 * Stand-in for the common library's SharedPrefsWrapper: a named SharedPreferences file (the empty name
 * is the app's default preferences) with one-call put methods that store at once.
 */
package com.baidu.android.util.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.searchbox.common.runtime.AppRuntime;

import java.util.Map;
import java.util.Set;

public class SharedPrefsWrapper implements SharedPreferences {
    private final String mName;
    private SharedPreferences mPrefs;

    public SharedPrefsWrapper(String name) {
        mName = name;
    }

    private synchronized SharedPreferences prefs() {
        if (mPrefs == null) {
            Context context = AppRuntime.getAppContext();
            String name = TextUtils.isEmpty(mName) ? context.getPackageName() + "_preferences" : mName;
            mPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        return mPrefs;
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void putStringSet(String key, Set<String> values) {
        prefs().edit().putStringSet(key, values).apply();
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public void putFloat(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    @Override
    public Map<String, ?> getAll() {
        return prefs().getAll();
    }

    @Override
    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defValues) {
        return prefs().getStringSet(key, defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return prefs().getFloat(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    @Override
    public boolean contains(String key) {
        return prefs().contains(key);
    }

    @Override
    public Editor edit() {
        return prefs().edit();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        prefs().registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        prefs().unregisterOnSharedPreferenceChangeListener(listener);
    }
}
