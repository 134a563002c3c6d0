/*
 * Holds one set of experiment configuration values: the config version, client ID, upload and grit
 * intervals, log size limit, app version, and two Integer-keyed maps of switch JSON objects and
 * ExperimentInfo entries. The constructor only assigns its arguments, and the getters return the
 * stored fields and map instances directly. Because of this, changes made through a returned map
 * or a public field show up in the bundle itself.
 */
package com.baidu.abtest.model;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

import java.util.HashMap;

import org.json.JSONObject;

public class ExperimentBundle {

    public static /* synthetic */ Interceptable $ic;

    public transient /* synthetic */ FieldHolder $fh;

    public HashMap<Integer, ExperimentInfo> mExpInfoMap;

    public HashMap<Integer, JSONObject> mSwitchMap;

    /** 配置数据version */
    public int mConfigVersion;

    /** clientID 用户标识 */
    public String mClientId;

    /** UploadInterval sdk上传log的时间间隔 */
    public long mUploadInterval, mGritInterval;

    /** 本地存储的log限制大小 */
    public int mLogSize;

    /** app版本号，默认为空 */
    public String mAppVersion;

    /**
     * No argument is checked: null maps or a null client ID are stored as given.
     */
    public ExperimentBundle(int configVersion, String clientId, long uploadInterval, long gritInterval, int logSize,
            HashMap<Integer, JSONObject> switchMap, HashMap<Integer, ExperimentInfo> expInfoMap, String appVersion) {
        mConfigVersion = configVersion;
        mClientId = clientId;
        mUploadInterval = uploadInterval;
        mGritInterval = gritInterval;
        mLogSize = logSize;
        mSwitchMap = switchMap;
        mExpInfoMap = expInfoMap;
        mAppVersion = appVersion;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public String getClientId() {
        return mClientId;
    }

    public long getUploadInterval() {
        return mUploadInterval;
    }

    public long getGritInterval() {
        return mGritInterval;
    }

    public int getLogSize() {
        return mLogSize;
    }

    /**
     * Returns the same map instance held by the bundle, not a copy.
     */
    public HashMap<Integer, JSONObject> getSwitchMap() {
        return mSwitchMap;
    }

    public HashMap<Integer, ExperimentInfo> getExpInfoMap() {
        return mExpInfoMap;
    }

    public int getConfigVersion() {
        return mConfigVersion;
    }
}
