/*
 * Wraps one SharedPreferences file per signed-in user behind a cached singleton. getInstance()
 * reads the current uid from BoxAccountManager when logged in, and the three-argument getInstance
 * rebuilds the cached instance whenever that uid differs from the one it was built for. As a
 * result, logging out or switching accounts moves reads and writes to another file. Setters put a
 * value on a shared editor and call apply(), while getters read straight from the preferences.
 */
package com.baidu.android.app.account.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.android.app.account.BoxAccountRuntime;
import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.searchbox.account.BoxAccountManager;

import java.util.Map;

import org.apache.commons.codec.binary.Hex;

@SuppressLint("CommitPrefEdits")
public final class AccountSharedpreferencesUtils {

    public static final String DEFAULT_SHARED_PREFRENCE = "DEFAULT_SHARED_PREFRENCE_ACCOUNT";

    /**
     * The single cached instance and the uid it was built for; both are replaced together while
     * the class lock is held.
     */
    private static AccountSharedpreferencesUtils sSharedPrefrencesUtil;
    private static String sCurrentId;

    private SharedPreferences mSharedPreferences;
    /**
     * One editor is created per instance and reused by every setter, each put followed by its own
     * apply().
     */
    private SharedPreferences.Editor mEditor;

    private AccountSharedpreferencesUtils(String name, int mode) {
        Context context = BoxAccountRuntime.getAppContext();
        mSharedPreferences = context.getSharedPreferences(name, mode);
        mEditor = mSharedPreferences.edit();
    }

    public static AccountSharedpreferencesUtils getInstance() {
        return getInstance(null, Context.MODE_PRIVATE);
    }

    public static AccountSharedpreferencesUtils getInstance(String perferenceName, int mode) {
        BoxAccountManager manager = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
        String currentId = null;
        if (manager.isLogin()) {
            currentId = manager.getSession("BoxAccount_uid");
        }

        return getInstance(perferenceName, currentId, mode);
    }

    public static synchronized AccountSharedpreferencesUtils getInstance(String perferenceName, String currentId, int mode) {
        // Any uid change, including from a uid to null on logout, drops the cached instance. With
        // an unchanged uid the cached instance is returned even when perferenceName or mode differ
        // from the ones it was built with.
        if (!TextUtils.equals(sCurrentId, currentId)) {
            sSharedPrefrencesUtil = null;
        }
        if (sSharedPrefrencesUtil == null) {
            synchronized (AccountSharedpreferencesUtils.class) {
                if (sSharedPrefrencesUtil == null) {
                    // A null or empty name falls back to the default, and logged-out users get
                    // that name with no suffix.
                    if (TextUtils.isEmpty(perferenceName)) {
                        perferenceName = DEFAULT_SHARED_PREFRENCE;
                    }
                    // 登录用户使用按uid区分的独立文件
                    if (!TextUtils.isEmpty(currentId)) {
                        // The uid bytes are hex-encoded in upper case. For example, uid "12"
                        // (bytes 0x31, 0x32) with the default name gives the file
                        // DEFAULT_SHARED_PREFRENCE_ACCOUNT_3132.
                        perferenceName = perferenceName + "_" + Hex.encodeHexString(currentId.getBytes(), false);
                    }
                    sCurrentId = currentId;
                    sSharedPrefrencesUtil = new AccountSharedpreferencesUtils(perferenceName, mode);
                }
            }
        }

        return sSharedPrefrencesUtil;
    }

    /**
     * 这里setIntPreference使用的是apply(),这种方式提交sharedpre没有失败回调信息
     * 长期高频率的调用可能造成一定的开销,请注意
     */
    public void setIntPreference(String key, int value) {
        mEditor.putInt(key, value);
        mEditor.apply();
    }

    /**
     * 这里setLongPreference使用的是apply(),这种方式提交sharedpre没有失败回调信息
     * 长期高频率的调用可能造成一定的开销,请注意
     */
    public void setLongPreference(String key, long value) {
        mEditor.putLong(key, value);
        mEditor.apply();
    }

    /**
     * 这里setStringPreference使用的是apply(),这种方式提交sharedpre没有失败回调信息
     * 长期高频率的调用可能造成一定的开销,请注意
     */
    public void setStringPreference(String key, String value) {
        mEditor.putString(key, value);
        mEditor.apply();
    }

    /**
     * 这里setBooleanPreference使用的是apply(),这种方式提交sharedpre没有失败回调信息
     * 长期高频率的调用可能造成一定的开销,请注意
     */
    public void setBooleanPreference(String key, boolean value) {
        mEditor.putBoolean(key, value);
        mEditor.apply();
    }

    /**
     * 这里removeStringPreference使用的是apply(),这种方式提交sharedpre没有失败回调信息
     * 长期高频率的调用可能造成一定的开销,请注意
     */
    public void removeStringPreference(String key) {
        mEditor.remove(key);
        mEditor.apply();
    }

    /**
     * Returns every key in the current user's file, including keys written by other callers of the
     * same file.
     */
    public Map<String, ?> getAll() {
        return mSharedPreferences.getAll();
    }

    public void setFloatPreference(String key, float value) {
        mEditor.putFloat(key, value);
        mEditor.apply();
    }

    /**
     * Each getter returns defaultValue when the key is absent; SharedPreferences throws
     * ClassCastException when the key holds a value of another type.
     */
    public int getIntPreference(String key, int defaultValue) {
        return mSharedPreferences.getInt(key, defaultValue);
    }

    public long getLongPreference(String key, long defaultValue) {
        return mSharedPreferences.getLong(key, defaultValue);
    }

    public boolean getBooleanPreference(String key, boolean defaultValue) {
        return mSharedPreferences.getBoolean(key, defaultValue);
    }

    public String getStringPreference(String key, String defaultValue) {
        return mSharedPreferences.getString(key, defaultValue);
    }

    public float getFloatPreference(String key, float defaultValue) {
        return mSharedPreferences.getFloat(key, defaultValue);
    }
}
