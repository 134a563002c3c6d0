/*
 * Holds one ID's settings (its id, version, on/off switch and size limit) as public mutable fields
 * with plain getters and setters, and tests whether the size limit matches a supplied default.
 */
package com.baidu.yalog.data;

/**
 * ID相关的配置
 */
public class IdConfigData {

    public static final float EPSILON = 0.001f;
    public String mId;
    public boolean mIdSwitch;
    public float mIdMaxSize; //ID空间大小限制
    public long mVersion;

    public IdConfigData(String id, long version, boolean idSwitch, float maxSize) {
        this.mId = id;
        this.mVersion = version;
        this.mIdSwitch = idSwitch;
        this.mIdMaxSize = maxSize;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public boolean getIdSwitch() {
        return mIdSwitch;
    }

    public void setIdSwitch(boolean idSwitch) {
        this.mIdSwitch = idSwitch;
    }

    public float getIdMaxSize() {
        return mIdMaxSize;
    }

    public void setIdMaxSize(float idMaxSize) {
        this.mIdMaxSize = idMaxSize;
    }

    public long getVersion() {
        return mVersion;
    }

    public void setVersion(long version) {
        this.mVersion = version;
    }

    public boolean isDefaultIdConfig(boolean defaultIdSwitch, float defaultMaxSize) {
        // True only when defaultIdSwitch is true and the size limit lies within EPSILON of
        // defaultMaxSize; for example, 10.0005 against 10 gives a difference of 0.0005, which is
        // under 0.001.
        return defaultIdSwitch && Math.abs(mIdMaxSize - defaultMaxSize) < EPSILON;
    }
}
