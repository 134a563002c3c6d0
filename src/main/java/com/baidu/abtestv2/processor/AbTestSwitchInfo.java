/*
 * Holds one switch entry, with sid, key, value, instant string and version all set once by the
 * constructor and read through getters. Equality depends only on the switch key, so entries with
 * different values or versions compare equal.
 */
package com.baidu.abtestv2.processor;

public class AbTestSwitchInfo {
    public String mSid;
    public String mSwichKey;
    public Object mSwitchValue;
    public String mInstant;
    public Long mVersion;

    public AbTestSwitchInfo(String sid, String swichKey, Object value, String instant, Long version) {
        mSid = sid;
        mSwichKey = swichKey;
        mSwitchValue = value;
        mInstant = instant;
        mVersion = version;
    }

    public String getSid() {
        return mSid;
    }

    public String getSwichKey() {
        return mSwichKey;
    }

    public Object getSwitchValue() {
        return mSwitchValue;
    }

    public Long getVersion() {
        return mVersion;
    }

    public String getInstant() {
        return mInstant;
    }
    
    /**
     * Any argument that is not an AbTestSwitchInfo, null included, gives false; a null mSwichKey
     * on this object throws NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof AbTestSwitchInfo) {
            return mSwichKey.equals(((AbTestSwitchInfo) obj).getSwichKey());
        } else {
            return false;
        }
    }
}
