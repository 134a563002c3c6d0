/*
 * Holds the current experiment switch values and answers typed lookups by key. Two stores are each
 * replaced wholesale by a setter: a list of SwitchInfo entries searched by key, and a map from
 * experiment id to that experiment's raw JSON flags. Reads and writes of these stores lock the
 * instance, so a lookup never sees a half-replaced list. The typed getters all read through
 * getSwitchValue and fall back to the caller's default when the key is absent or the value cannot
 * be used.
 */
package com.baidu.abtest;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.abtest.common.LogUtils;
import com.baidu.abtest.model.SwitchInfo;
import com.baidu.searchbox.config.ABTestConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ExperimentSwitches {
    public static final String EXPOSURE_EVENT = "exposure";
    public static final String TAG = "ExperimentSwitches";

    public Context mContext;
    /**
     * Keyed by experiment id and read only by getRawFlags(int).
     */
    public ConcurrentHashMap<Integer, JSONObject> mSwitchJSONMap;
    public List<SwitchInfo> mSwitchInfoList;

    public ExperimentSwitches(Context context) {
        this.mContext = context;
        this.mSwitchJSONMap = new ConcurrentHashMap<>();
        this.mSwitchInfoList = new ArrayList<>();
    }

    public void setSwitchJSONMap(HashMap<Integer, JSONObject> switchJSONMap) {
        synchronized (this) {
            // Clearing first means ids absent from the new map are dropped, and a null argument
            // leaves the map empty before putAll throws.
            this.mSwitchJSONMap.clear();
            this.mSwitchJSONMap.putAll(switchJSONMap);
            LogUtils.d(TAG, "setSwitchJSonMap, experiment count = " + this.mSwitchJSONMap.size());
        }
    }

    public void setSwitchInfoList(List<SwitchInfo> switchList) {
        synchronized (this) {
            this.mSwitchInfoList.clear();
            this.mSwitchInfoList.addAll(switchList);
        }
    }

    /**
     * Linear scan that returns the first match, so with duplicate keys the earliest entry wins,
     * and an empty or null key returns null at once. Callers must hold the instance lock, since
     * the list itself is not thread-safe.
     */
    private SwitchInfo findSwitchInfoByKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            for (SwitchInfo switchInfo : this.mSwitchInfoList) {
                String swichKey = switchInfo.getSwichKey();
                if (!TextUtils.isEmpty(swichKey) && key.equals(swichKey)) {
                    return switchInfo;
                }
            }
        }
        return null;
    }

    public Object getSwitchValue(String key) {
        Object switchValue;
        synchronized (this) {
            SwitchInfo info = findSwitchInfoByKey(key);
            if (info == null) {
                switchValue = null;
            } else {
                switchValue = info.getSwitchValue();
            }
        }
        return switchValue;
    }

    public boolean getBooleanSwitch(String key, boolean defValue) {
        Object val = getSwitchValue(key);
        // Only real Boolean values count, so a string "true" still yields defValue.
        if (val == null || !(val instanceof Boolean)) {
            return defValue;
        }
        return ((Boolean) val).booleanValue();
    }

    public double getDoubleSwitch(String key, double defValue) {
        Object val = getSwitchValue(key);
        if (val != null) {
            try {
                if (val instanceof Double) {
                    return ((Double) val).doubleValue();
                } else if (val instanceof Number) {
                    return ((Number) val).doubleValue();
                } else if (val instanceof String) {
                    // For example "1.5" gives 1.5, while "abc" throws NumberFormatException, which
                    // becomes a ClassCastException in debug builds and otherwise falls through to
                    // defValue.
                    return Double.valueOf((String) val).doubleValue();
                }
            } catch (NumberFormatException e) {
                if (ABTestConfig.isDebug()) {
                    throw new ClassCastException("getDoubleSwitch exception " + e);
                }
            }
        }
        return defValue;
    }

    public int getIntSwitch(String key, int defValue) {
        Object val = getSwitchValue(key);
        if (val != null) {
            try {
                if (val instanceof Integer) {
                    return ((Integer) val).intValue();
                } else if (val instanceof Number) {
                    // Other number types truncate toward zero, so a Double 2.9 gives 2.
                    return ((Number) val).intValue();
                } else if (val instanceof String) {
                    // parseInt rejects "2.0", so outside debug builds that string yields defValue.
                    return Integer.parseInt((String) val);
                }
            } catch (NumberFormatException e) {
                if (ABTestConfig.isDebug()) {
                    throw new ClassCastException("getIntSwitch exception " + e);
                }
            }
        }
        return defValue;
    }

    public long getLongSwitch(String key, long defValue) {
        Object val = getSwitchValue(key);
        if (val != null) {
            try {
                if (val instanceof Long) {
                    return ((Long) val).longValue();
                } else if (val instanceof Number) {
                    return ((Number) val).longValue();
                } else if (val instanceof String) {
                    // Parsing as a double and then casting accepts decimal strings, so "3.7" gives
                    // 3.
                    return (long) Double.parseDouble((String) val);
                }
            } catch (NumberFormatException e) {
                if (ABTestConfig.isDebug()) {
                    throw new ClassCastException("getLongSwitch exception " + e);
                }
            }
        }
        return defValue;
    }

    public String getStringSwitch(String key, String defValue) {
        Object val = getSwitchValue(key);
        if (val != null) {
            // Any non-null value is converted, for example Boolean true becomes "true".
            return String.valueOf(val);
        }
        return defValue;
    }

    /**
     * Builds a new object on each call and skips entries with an empty key or a null value. When
     * keys repeat, the later entry overwrites the earlier one.
     */
    public JSONObject getRawFlags() {
        JSONObject json;
        synchronized (this) {
            json = new JSONObject();
            try {
                for (SwitchInfo switchInfo : this.mSwitchInfoList) {
                    String key = switchInfo.getSwichKey();
                    Object value = switchInfo.getSwitchValue();
                    if (!(TextUtils.isEmpty(key) || value == null)) {
                        json.put(key, value);
                    }
                }
            } catch (JSONException e) {
                LogUtils.e(TAG, " getRawFlags JSONException", e);
            }
        }
        return json;
    }

    public JSONObject getRawFlags(int experimentId) {
        synchronized (this) {
            // Returns the stored object itself, or null for an unknown id.
            return this.mSwitchJSONMap.get(Integer.valueOf(experimentId));
        }
    }

    /**
     * True whenever the key is present, even if its stored value is null, in which case the typed
     * getters return the default.
     */
    public boolean has(String key) {
        boolean hasSwitch = false;
        synchronized (this) {
            if (findSwitchInfoByKey(key) != null) {
                hasSwitch = true;
            }
        }
        return hasSwitch;
    }
}
