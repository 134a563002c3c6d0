/*
 * Settings the login component reads, held as public mutable fields with defaults: colour ints in
 * day and night pairs, texts and drawables that stay null until set, resource ids and feature
 * switches. The nested Builder wraps one instance. Each setter writes one field and returns the
 * builder for chaining, and build returns that same instance rather than a copy. Many fields,
 * including most night colours, have no setter and are changed by assigning the field directly.
 */
package com.baidu.searchbox.account.component;

import android.graphics.drawable.Drawable;

/**
 * How the login component looks and behaves: titles and button texts, their day and night colours,
 * the login icons, whether guests and shared accounts are offered, and the login source.
 */
public class AccountComponentConfig {
    /**
     * Each colour has a day field and a Night field; of the night fields, only mSubTitleNightColor
     * can be set through the builder.
     */
    public int mAgreeCheckedIconColor = 0xFF3C76FF;
    public int mAgreeCheckedIconNightColor = 0xFF263678;
    public boolean mAgreeTextBold;
    public int mAgreeTextColor = 0xFF999999;
    public int mAgreeTextNightColor = 0xFF555555;
    /**
     * Stays 0, which is not a valid Android resource id, until assigned; neither resource field
     * has a builder setter.
     */
    public int mAgreeTextRes;
    public int mAppNameRes;
    public int mAppNameTextColor = 0xFF999999;
    public int mAppNameTextNightColor = 0xFF555555;
    public boolean mCallbackWhenCanceled;
    public Drawable mCommonLoginDrawable;
    public String mCommonLoginText;
    public int mCommonLoginTextColor = 0xFFFFFFFF;
    public int mCommonLoginTextNightColor = 0xFF999999;
    /**
     * Starts at -1 rather than 0; only setForceLoginStyle or a direct assignment changes it.
     */
    public int mForceLoginStyle = -1;
    public Drawable mFunctionIconDrawable;
    public boolean mIsDefaultFailedResult;
    /**
     * Guest and shared-account login are on by default; setSupportGuest(false) and
     * setSupportShareLogin(false) switch them off.
     */
    public boolean mIsSupportGuest = true;
    public boolean mIsSupportShareLogin = true;
    public boolean mIsWaitViewReady;
    /**
     * Separate from mLoginSrcToPass: each has its own setter, and setting one leaves the other
     * null.
     */
    public String mLoginSrc;
    public String mLoginSrcToPass;
    public int mMainTitleColor = 0xFF1F1F1F;
    public int mMainTitleNightColor = 0xFF666666;
    public String mMainTitleText;
    public Drawable mMoreLoginDrawable;
    /** 1: the component follows the night mode switch; 0: it keeps the day look. */
    public int mNightMode;
    public Drawable mOneKeyLoginDrawable;
    public String mOneKeyLoginText;
    public int mOneKeyLoginTextColor = 0xFFFFFFFF;
    public int mOneKeyLoginTextNightColor = 0xFF999999;
    public int mOtherLoginTextColor = 0xFF3C76FF;
    public int mOtherLoginTextNightColor = 0xFF263678;
    public Drawable mPhoneLoginDrawable;
    public int mPhoneTextColor = 0xFF1F1F1F;
    public int mPhoneTextNightColor = 0xFF666666;
    public Drawable mQQLoginDrawable;
    public Drawable mShareLoginDrawable;
    public String mShareLoginText;
    public int mShareLoginTextColor = 0xFFFFFFFF;
    public int mShareLoginTextNightColor = 0xFF999999;
    public Drawable mSinaLoginDrawable;
    public int mSubTitleColor = 0xFF858585;
    public String mSubTitleLink;
    public int mSubTitleNightColor = 0xFF555555;
    public String mSubTitleText;
    public boolean mSupportAnim = true;
    public int mThirdTitleTextColor = 0xFF999999;
    public int mThirdTitleTextNightColor = 0xFF555555;
    /**
     * True by default with no setter, so callers change it by direct assignment.
     */
    public boolean mUseDeafultCommonStyle = true;
    public int mUserNameTextColor = 0xFF1F1F1F;
    public int mUserNameTextNightColor = 0xFF666666;
    public Drawable mWXLoginDrawable;
    public Drawable mYYLoginDrawable;

    /** A builder with the default look; callers change what they need. */
    public static Builder getDefaulgParamsBuilder() {
        // Each call makes a fresh Builder over a fresh config, so separate builders never share
        // fields.
        return new Builder();
    }

    public static class Builder {
        /**
         * Created with the builder and handed out by build itself, so setter calls after build
         * still change the returned config, and repeated build calls return the same object.
         */
        private final AccountComponentConfig config = new AccountComponentConfig();

        /**
         * Every setter writes one field and returns this builder so that calls chain; no setter
         * validates its argument.
         */
        public Builder setForceLoginStyle(int value) {
            config.mForceLoginStyle = value;
            return this;
        }

        public Builder setLoginSrc(String value) {
            config.mLoginSrc = value;
            return this;
        }

        public Builder setMainTitleText(String value) {
            config.mMainTitleText = value;
            return this;
        }

        public Builder setLoginSrcToPass(String value) {
            config.mLoginSrcToPass = value;
            return this;
        }

        public Builder setSupportAnim(boolean value) {
            config.mSupportAnim = value;
            return this;
        }

        public Builder setSupportGuest(boolean value) {
            config.mIsSupportGuest = value;
            return this;
        }

        public Builder setFunctionIconDrawable(Drawable value) {
            config.mFunctionIconDrawable = value;
            return this;
        }

        public Builder setNightMode(int value) {
            config.mNightMode = value;
            return this;
        }

        public Builder setSubTitleText(String value) {
            config.mSubTitleText = value;
            return this;
        }

        /**
         * Sets the day colour only; mSubTitleNightColor keeps its value.
         */
        public Builder setSubTitleColor(int value) {
            config.mSubTitleColor = value;
            return this;
        }

        /** Subtitle colour by day and by night. */
        public Builder setSubTitleColor(int value, int nightValue) {
            // Writes both colours of the pair, unlike the one-argument overload.
            config.mSubTitleColor = value;
            config.mSubTitleNightColor = nightValue;
            return this;
        }

        public Builder setCommonLoginText(String value) {
            config.mCommonLoginText = value;
            return this;
        }

        public Builder setCommonLoginTextColor(int value) {
            config.mCommonLoginTextColor = value;
            return this;
        }

        public Builder setOneKeyLoginText(String value) {
            config.mOneKeyLoginText = value;
            return this;
        }

        public Builder setOneKeyLoginTextColor(int value) {
            config.mOneKeyLoginTextColor = value;
            return this;
        }

        public Builder setShareLoginText(String value) {
            config.mShareLoginText = value;
            return this;
        }

        public Builder setShareLoginTextColor(int value) {
            config.mShareLoginTextColor = value;
            return this;
        }

        public Builder setPhoneTextColor(int value) {
            config.mPhoneTextColor = value;
            return this;
        }

        public Builder setThirdTitleTextColor(int value) {
            config.mThirdTitleTextColor = value;
            return this;
        }

        /**
         * Writes mOtherLoginTextColor; the night value keeps its default.
         */
        public Builder setOtherLoginColor(int value) {
            config.mOtherLoginTextColor = value;
            return this;
        }

        public Builder setSupportShareLogin(boolean value) {
            config.mIsSupportShareLogin = value;
            return this;
        }

        /**
         * Does no checks; unset fields keep the defaults declared above.
         */
        public AccountComponentConfig build() {
            return config;
        }
    }
}
