/*
 * Describes one experiment through its ID, its component key, an optional event key, an expiry
 * time and a flag for whether it needs uploading. It has three constructors. The four-argument one
 * leaves the event key null, the five-argument one delegates to it and then adds the event key,
 * and the three-argument one fixes the component key to NO_NEED_UPLOAD_KEY. Every field can also
 * be changed afterwards through its setter.
 */
package com.baidu.abtest.model;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public class ExperimentInfo {

    public static /* synthetic */ Interceptable $ic;

    public transient /* synthetic */ FieldHolder $fh;

    /** 统计或者异常上报记录 */
    public static final int NO_NEED_UPLOAD_KEY = 0x0;

    /** 实验ID */
    public int mExperimentId;

    /** event key */
    public String mEventKey;

    /** 过期时间 */
    public long mExpiredTime;

    /** 是否需要上传 */
    public boolean mNeedUpload;

    /******* Component key是上报匹配的key *********/
    public int mComponentKey;

    /**
     * mEventKey is not assigned here, so it stays null until setEventKey or the five-argument
     * constructor sets it.
     */
    public ExperimentInfo(int experimentId, int componentKey, long expiredTime, boolean needUpload) {
        mExperimentId = experimentId;
        mExpiredTime = expiredTime;
        mNeedUpload = needUpload;
        mComponentKey = componentKey;
    }

    /**
     * The other fields are assigned first by the delegated constructor, then the event key is
     * added.
     */
    public ExperimentInfo(int experimentId, int componentKey, String eventKey, long expiredTime, boolean needUpload) {
        this(experimentId, componentKey, expiredTime, needUpload);
        mEventKey = eventKey;
    }

    /**
     * The component key is set to NO_NEED_UPLOAD_KEY (0); this equals the int default but makes
     * the choice explicit.
     */
    public ExperimentInfo(int experimentId, long expiredTime, boolean needUpload) {
        mExperimentId = experimentId;
        mExpiredTime = expiredTime;
        mNeedUpload = needUpload;
        mComponentKey = NO_NEED_UPLOAD_KEY;
    }

    public int getExperimentId() {
        return mExperimentId;
    }

    public void setExperimentId(int experimentId) {
        mExperimentId = experimentId;
    }

    public int getComponentKey() {
        return mComponentKey;
    }

    public void setComponentKey(int componentKey) {
        mComponentKey = componentKey;
    }

    public long getExpiredTime() {
        return mExpiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        mExpiredTime = expiredTime;
    }

    public boolean isNeedUpload() {
        return mNeedUpload;
    }

    public void setNeedUpload(boolean needUpload) {
        mNeedUpload = needUpload;
    }

    public void setEventKey(String eventKey) {
        mEventKey = eventKey;
    }

    public String getEventKey() {
        return mEventKey;
    }

}
