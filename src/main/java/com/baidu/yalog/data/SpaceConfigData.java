/*
 * Holds one named space's settings (switch, size limit and timeout) as public mutable fields with
 * plain getters and setters, and checks them against supplied defaults.
 */
package com.baidu.yalog.data;

/**
 * 空间配置
 */

public class SpaceConfigData {

    /**
     * Tolerance for comparing the float limits, so that values such as 5.0 and 5.0004 count as
     * equal.
     */
    public static final float EPSILON = 0.001f;
    public String mSpaceName;
    public boolean mSpaceSwitch; //空间开关
    public float mSpaceMaxSize; //空间大小限制
    public float mSpaceTimeout; //超时时间

    public SpaceConfigData(String name, boolean spaceSwitch, float maxSize, float timeout) {
        this.mSpaceName = name;
        this.mSpaceSwitch = spaceSwitch;
        this.mSpaceMaxSize = maxSize;
        this.mSpaceTimeout = timeout;
    }

    public String getSpaceName() {
        return mSpaceName;
    }

    public void setSpaceName(String spaceName) {
        this.mSpaceName = spaceName;
    }

    public boolean getSpaceSwitch() {
        return mSpaceSwitch;
    }

    public void setSpaceSwitch(boolean spaceSwitch) {
        this.mSpaceSwitch = spaceSwitch;
    }

    public float getSpaceMaxSize() {
        return mSpaceMaxSize;
    }

    public void setSpaceMaxSize(float spaceMaxSize) {
        this.mSpaceMaxSize = spaceMaxSize;
    }

    public float getSpaceTimeout() {
        return mSpaceTimeout;
    }

    public void setSpaceTimeout(float spaceTimeout) {
        this.mSpaceTimeout = spaceTimeout;
    }

    public boolean isDefaultConfig(boolean defaultSpaceSwitch, float defaultMaxSize, float defaultTimeout) {
        // Needs defaultSpaceSwitch true and both the size limit and the timeout within EPSILON of
        // their defaults; a timeout of 30.002 against a default of 30 fails, because 0.002 is not
        // under 0.001.
        return defaultSpaceSwitch && Math.abs(mSpaceMaxSize - defaultMaxSize) < EPSILON
                && Math.abs(mSpaceTimeout - defaultTimeout) < EPSILON;
    }
}
