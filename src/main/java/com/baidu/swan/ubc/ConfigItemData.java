/*
 * Mutable holder for one configuration item's settings. The constructor takes the id, switch,
 * real-time, timeout, type and A/B-test values. The remaining fields (bizid, rate, category, limit
 * unit and count, id type, app blacklist) stay null or 0 until their setters are called. The
 * string constants hold key names matching these settings, but nothing in this class reads or
 * writes them.
 */
package com.baidu.swan.ubc;

public class ConfigItemData {
    /**
     * ID and UBCID are separate keys, although the constructor fills both mId and mUbcid from one
     * argument.
     */
    public static final String ID = "id";
    public static final String REAL_LOG = "reallog";
    public static final String SWITCH = "switch";
    public static final String APP_BLACK_LIST = "appblacklist";
    public static final String ISABTEST = "isAbtest";
    public static final String CATEGORY = "c";
    public static final String BIZID = "bizid";
    public static final String ID_TYPE = "idtype";
    public static final String LIMIT_UNIT = "limitUnit";
    public static final String LIMIT_CNT = "limitCnt";
    public static final String UBCID = "ubcid";
    public static final String RATE = "rate";
    public static final String TYPE = "type";
    public static final String TIMEOUT = "timeout";
    public static final String ISREAL = "isreal";
    public String mId;
    public String mBizid;
    public String mUbcid;
    public String mSwitch;
    public String mIsReal;
    public int mTimeOut;
    public String mType;
    public String mIsAbtest;
    public int mRate;
    public String mCategory;
    public int mLimitUnit;
    public int mLimitCnt;
    public String mIdType;
    public String mAppBlackList;

    /**
     * Both mId and mUbcid receive ubcid, so getId and getUbcid return the same value unless the
     * public fields are reassigned. The switch, real-time and A/B-test values are stored as the
     * strings given, without parsing.
     */
    public ConfigItemData(String ubcid, String isSwitch, String isReal, int timeout, String type, String isabtest) {
        this.mUbcid = ubcid;
        this.mId = ubcid;
        this.mSwitch = isSwitch;
        this.mIsReal = isReal;
        this.mTimeOut = timeout;
        this.mType = type;
        this.mIsAbtest = isabtest;
    }

    public void setBizid(String bizid) {
        this.mBizid = bizid;
    }

    public void setRate(int rate) {
        this.mRate = rate;
    }

    public void setCategory(String category) {
        this.mCategory = category;
    }

    public void setLimitUnit(int limitUnit) {
        this.mLimitUnit = limitUnit;
    }

    public void setLimitCnt(int limitCnt) {
        this.mLimitCnt = limitCnt;
    }

    public String getId() {
        return mId;
    }

    public String getBizid() {
        return mBizid;
    }

    public String getUbcid() {
        return mUbcid;
    }

    public String getSwitch() {
        return mSwitch;
    }

    public String getIsReal() {
        return mIsReal;
    }

    public int getTimeout() {
        return mTimeOut;
    }

    public String getType() {
        return mType;
    }

    /**
     * Returns the isabtest value passed to the constructor, despite the shorter getter name.
     */
    public String getAbtest() {
        return mIsAbtest;
    }

    public int getRate() {
        return mRate;
    }

    public String getCategory() {
        return mCategory;
    }

    public int getLimitUnit() {
        return mLimitUnit;
    }

    public int getLimitCnt() {
        return mLimitCnt;
    }

    public void setIdType(String idtype) {
        this.mIdType = idtype;
    }

    public String getIdType() {
        return mIdType;
    }

    public String getAppBlackList() {
        return mAppBlackList;
    }

    public void setAppBlackList(String blackList) {
        this.mAppBlackList = blackList;
    }
}
