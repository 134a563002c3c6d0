/*
 * Holds one user's profile values as public fields, each with a plain getter and setter. No setter
 * checks or converts its input, so null strings and any int or long value are stored as given.
 * Callers may also read or write the fields directly, bypassing the accessors.
 */
package com.baidu.searchbox.account.userinfo.data;

/**
 * 用户信息 持久化文件 用户信息的Bean
 */
public class AccountUserData {

    /** 年龄 */
    public int mAge;
    /** 星座 */
    public String mHoroscope;
    /** 出生年月 */
    public String mBirthday;
    /** 所在地 */
    public String mCity;
    /**
     * Kept as a raw int; no range of allowed values is enforced anywhere in this class.
     */
    public int mGender;
    /**
     * Stored as a long, unlike mExpirytime which is an int; the two are set and read separately
     * and no link between them is kept.
     */
    public long mDeadline;
    public String mSignature;
    public int mVip;
    public int mExpirytime;
    /** 等级 */
    public int mLevel;
    /** 昵称 */
    public String mNickname;

    public int getExpirytime() {
        return mExpirytime;
    }

    /**
     * Stores the value as given, including zero or negative numbers.
     */
    public void setExpirytime(int expirytime) {
        mExpirytime = expirytime;
    }

    public long getDeadline() {
        return mDeadline;
    }

    public void setDeadline(long deadline) {
        this.mDeadline = deadline;
    }

    public String getSignature() {
        return mSignature;
    }

    public void setSignature(String signature) {
        this.mSignature = signature;
    }

    public int getAge() {
        return mAge;
    }

    public void setAge(int age) {
        mAge = age;
    }

    public int getGender() {
        return mGender;
    }

    public void setGender(int gender) {
        mGender = gender;
    }

    /**
     * 获取出生年月
     * @return String
     */
    public String getBirthday() {
        return mBirthday;
    }

    /**
     * 设置出生年月
     *
     * @param birthday
     */
    public void setBirthday(String birthday) {
        this.mBirthday = birthday;
    }

    /**
     * 获取星座
     *
     * @return
     */
    public String getHoroscope() {
        return mHoroscope;
    }

    /**
     * 设置星座
     *
     * @param horoscope
     */
    public void setHoroscope(String horoscope) {
        this.mHoroscope = horoscope;
    }

    /**
     * 获取所在地
     *
     * @return
     */
    public String getCity() {
        return mCity;
    }

    /**
     * 设置所在地
     *
     * @param city
     */
    public void setCity(String city) {
        this.mCity = city;
    }

    public int getVip() {
        return mVip;
    }

    public void setVip(int vip) {
        mVip = vip;
    }

    /**
     * 获取等级
     *
     * @return
     */
    public int getLevel() {
        return mLevel;
    }

    /**
     * 设置等级
     *
     * @param level
     */
    public void setLevel(int level) {
        this.mLevel = level;
    }

    /**
     * 设置昵称
     *
     * @param mNickname
     */
    public void setNickname(String mNickname) {
        // The parameter has the same name as the field, so the this qualifier is what makes the
        // value land in the field rather than back in the parameter.
        this.mNickname = mNickname;
    }

    /**
     * 获取昵称
     *
     * @return
     */
    public String getNickname() {
        return mNickname;
    }
}
