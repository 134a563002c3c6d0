/*
 * Holds A/B test switches as a shared synchronized list of AbTestSwitchInfo entries and reads them
 * by key. Entries are added or removed directly; each typed getter goes through getSwitchValue,
 * which scans the list for the first entry whose non-empty key matches, then converts the stored
 * value or falls back to the caller's default. getRawFlags exports entries with a key and a
 * non-null value as one JSON object.
 */
package com.baidu.abtestv2.processor;

import android.text.TextUtils;

import com.baidu.abtest.common.LogUtils;
import com.baidu.searchbox.config.ABTestConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AbTestSwitches {
    public String TAG = "AbTestSwitches";

    /**
     * Individual add, remove and get calls lock the list itself, so multi-step scans below hold
     * that same lock to stay consistent.
     */
    public List<AbTestSwitchInfo> mSwitchInfoList = Collections.synchronizedList(new ArrayList<AbTestSwitchInfo>());

    public void addSwitchInfo(AbTestSwitchInfo info) {
        mSwitchInfoList.add(info);
    }

    public void deleSwitchInfo(AbTestSwitchInfo info) {
        mSwitchInfoList.remove(info);
    }

    public List<AbTestSwitchInfo> getSwitchInfoList(){
        // Returns the live list rather than a copy; callers iterating it should synchronize on it,
        // as the synchronized list wrapper requires.
        return mSwitchInfoList;
    }

    /**
     * With duplicate keys the earliest entry in the list wins; a null or empty key, a null entry,
     * or an entry with an empty key never matches.
     */
    private AbTestSwitchInfo findSwitchInfoByKey(String key) {
        synchronized (mSwitchInfoList) {
            if (!TextUtils.isEmpty(key)) {
                for (int i = 0; i < mSwitchInfoList.size(); i++) {
                    AbTestSwitchInfo info = mSwitchInfoList.get(i);
                    if (info != null) {
                        String swichKey = info.getSwichKey();
                        if (!TextUtils.isEmpty(swichKey)) {
                            if (key.equals(swichKey)) {
                                return info;
                            }
                        }
                    }
                }
                return null;
            } else {
                return null;
            }
        }
    }

    public Object getSwitchValue(String swichKey) {
        // Locks this object first and then the list inside the search.
        synchronized (this) {
            AbTestSwitchInfo info = findSwitchInfoByKey(swichKey);
            if (info == null) {
                return null;
            }
            return info.getSwitchValue();
        }
    }

    public boolean getBooleanSwitch(String key, boolean defValue) {
        Object value = getSwitchValue(key);
        // Only real Boolean values count, so a stored string "true" yields defValue.
        if (value == null || !(value instanceof Boolean)) {
            return defValue;
        }
        return (Boolean) value;
    }

    /** double类型，数字与字符串均转为double */
    public double getDoubleSwitch(String key, double defValue) {
        Object value = getSwitchValue(key);
        if (value == null) {
            return defValue;
        }
        try {
            if (value instanceof Double) {
                return (Double) value;
            }else if (value instanceof Number) {
                return ((Number) value).doubleValue();
            }else if (value instanceof String) {
                return Double.valueOf((String) value);
            }
        }catch (NumberFormatException e) {
            if (ABTestConfig.isDebug()) {
                throw new ClassCastException("getDoubleSwitch exception "+ e);
            }
        }
        return defValue;
    }

    public int getIntSwitch(String key, int defValue) {
        Object value = getSwitchValue(key);
        if (value == null) {
            return defValue;
        }
        try {
            if (value instanceof Integer) {
                return (Integer) value;
            }else if (value instanceof Number) {
                // Narrowing truncates, so a stored 3.9 returns 3, while the string "3.9" fails
                // parseInt and falls back to defValue.
                return ((Number) value).intValue();
            }else if (value instanceof String) {
                return Integer.parseInt((String) value);
            }
        }catch (NumberFormatException e) {
            if (ABTestConfig.isDebug()) {
                throw new ClassCastException("getIntSwitch exception "+ e);
            }
        }
        return defValue;
    }

    public long getLongSwitch(String key, long defValue) {
        Object value = getSwitchValue(key);
        if (value == null) {
            return defValue;
        }
        try {
            if (value instanceof Long) {
                return (Long) value;
            }else if (value instanceof Number) {
                return ((Number) value).longValue();
            }else if (value instanceof String) {
                // Parsing as double first accepts decimal or exponent strings, so "3.9" gives 3
                // and "1e3" gives 1000.
                return (long) Double.parseDouble((String) value);
            }
        }catch (NumberFormatException e) {
            if (ABTestConfig.isDebug()) {
                throw new ClassCastException("getLongSwitch exception "+ e);
            }
        }
        return defValue;
    }

    public String getStringSwitch(String key, String defValue) {
        Object value = getSwitchValue(key);
        if (value == null) {
            return defValue;
        }
        // Any non-null type is accepted; a Boolean true becomes "true".
        return String.valueOf(value);
    }

    /**
     * 返回一个 JSONObject，内容为所有开关的 key 与 value
     */
    public JSONObject getRawFlags() {
        synchronized (mSwitchInfoList) {
            JSONObject object = new JSONObject();
            try {
                for (int i = 0; i < mSwitchInfoList.size(); i++) {
                    AbTestSwitchInfo info = mSwitchInfoList.get(i);
                    String swichKey = info.getSwichKey();
                    Object swichValue = info.getSwitchValue();
                    if(!TextUtils.isEmpty(swichKey) && swichValue != null){
                        // With duplicate keys the later entry overwrites the earlier one here, the
                        // reverse of lookup order.
                        object.put(swichKey, swichValue);
                    }
                }
            }catch (JSONException e) {
                // A failed put stops the loop, so the object returned holds only the entries added
                // before it.
                LogUtils.e(TAG, " getRawFlags JSONException", e);
            }
            return object;
        }

    }

    public boolean has(String key) {
        synchronized (this) {
            return findSwitchInfoByKey(key) != null;
        }
    }

}
