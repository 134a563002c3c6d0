/*
 * Persists A/B test data in one private SharedPreferences file. Each switch value is stored as a
 * JSON string under a prefixed key, with an index set of those keys; SAP data, SAP version and
 * trans data are single strings. getInstance must run before any instance method, because it is
 * what opens the static mPreference. Switch saves and deletes update the index and the value
 * through one editor and commit synchronously, while the other writers apply asynchronously.
 * Getters return "" when nothing is stored.
 */
package com.baidu.abtestv2.processor;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.searchbox.common.runtime.AppRuntime;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class AbTestDataManager {

    public static final String FILE_NAME = "abtestCCS0527";
    public static final String SP_SET_NAME_KEY = "abtest_switch_keys";
    public static final String SP_SET_SWITCH_NAME_KEY = "abtest_";
    public static final String SP_SAP_NAME_KEY = "abtest_sap_data";
    public static final String SP_SAP_VERSION_NAME_KEY  = "abtest_sap_version";
    public static final String SP_TRANS_NAME_KEY = "abtest_trans_data";

    public static AbTestDataManager mAbTestManager;
    public static SharedPreferences mPreference;

    public AbTestDataManager() {
    }

    /**
     * Locks on every call; both static fields are set together inside the lock on first use.
     */
    public static AbTestDataManager getInstance() {
        synchronized (AbTestDataManager.class) {
            if (mAbTestManager == null) {
                mAbTestManager = new AbTestDataManager();
                mPreference = AppRuntime.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            }
        }
        return mAbTestManager;
    }

    public boolean saveSwitchInfo(String key, JSONObject value) {
        SharedPreferences.Editor editor = mPreference.edit();
        // A set returned by SharedPreferences must not be modified in place, so it is copied into
        // a new HashSet before the key is added.
        Set<String> keys = mPreference.getStringSet(SP_SET_NAME_KEY, new HashSet<String>());
        if (null != keys) {
            HashSet hashSet = new HashSet(keys);
            hashSet.add(key);
            editor.putStringSet(SP_SET_NAME_KEY, hashSet);
        }
        // Stored under the prefix plus the key, so key "feed" becomes "abtest_feed".
        editor.putString(SP_SET_SWITCH_NAME_KEY + key, value.toString());
        // commit writes the index and value changes in one batch synchronously and returns whether
        // the write succeeded.
        return editor.commit();
    }

    public boolean deleteSwitchInfo(String key) {
        SharedPreferences.Editor editor = mPreference.edit();
        Set<String> keys = mPreference.getStringSet(SP_SET_NAME_KEY, new HashSet<String>());
        if (null != keys) {
            HashSet hashSet = new HashSet(keys);
            // Removing a key that is not in the index leaves the set unchanged, but it is still
            // written back.
            hashSet.remove(key);
            editor.putStringSet(SP_SET_NAME_KEY, hashSet);
        }
        editor.remove(SP_SET_SWITCH_NAME_KEY + key);
        return editor.commit();
    }

    public String getSwitchInfo(String key) {
        return mPreference.getString(SP_SET_SWITCH_NAME_KEY + key, "");
    }

    public void saveSapData(String data) {
        SharedPreferences.Editor editor = mPreference.edit();
        editor.putString(SP_SAP_NAME_KEY, data);
        editor.apply();
    }

    public String getSapData() {
        return mPreference.getString(SP_SAP_NAME_KEY, "");
    }

    public void saveSapVersion(String version) {
        SharedPreferences.Editor editor = mPreference.edit();
        editor.putString(SP_SAP_VERSION_NAME_KEY, version);
        editor.apply();
    }

    public String getSapVersion() {
        return mPreference.getString(SP_SAP_VERSION_NAME_KEY, "");
    }
    
    public void saveTrans(JSONObject data) {
        // A null or empty JSON object is ignored, so any earlier saved trans value is kept.
        if (null != data) {
            if (data.length() != 0) {
                SharedPreferences.Editor editor = mPreference.edit();
                editor.putString(SP_TRANS_NAME_KEY, String.valueOf(data));
                editor.apply();
            }
        }

    }

    public String getTrans() {
        return mPreference.getString(SP_TRANS_NAME_KEY, "");
    }

    public Set<String> getSwitchKeys() {
        Set<String> keys = mPreference.getStringSet(SP_SET_NAME_KEY, new HashSet<String>());
        // Returns a copy, so callers can change it without touching the set held by the
        // preferences.
        return new HashSet<>(keys);
    }
}
