/*
 * Holds the options of a login request as public fields, filled either directly or through
 * Builder. Builder writes into the one LoginParams it creates up front, and build() returns that
 * same object, so setter calls made after build() still change it. The share dialog title and
 * background URL, the auto-login URL, the agreement flag and loginStyle have no Builder setter and
 * are set on the object itself.
 */
package com.baidu.searchbox.account.params;

import android.graphics.drawable.Drawable;

import com.baidu.searchbox.account.data.UserAccountActionItem;

/**
 * How a login is asked for: its source, the login mode (0 account/SMS dialog, 2 WeChat, 3 QQ,
 * 4 Weibo, 5 component dialog, 12-14 one-tap per carrier, 15 shared account, 16/20 account page,
 * 21 auto-login URL), the texts of the dialog and what follows a successful login.
 */
public class LoginParams {
    public UserAccountActionItem mLoginSrc;
    public String mLoginSrcToPass;
    /**
     * One of the mode codes listed on the class.
     */
    public int mLoginMode;
    public int mLoginViewType;
    public int mLoginAnim;
    public String mLoginDialogTitle;
    public String mShareLoginApp;
    public String mShareLoginDisplayname;
    public String mShareLoginDialogTitle;
    public String mShareLoginDialogBgUrl;
    public String mAutoLoginUrl;
    /**
     * Third-party login is on unless turned off.
     */
    public boolean mThirdLogin = true;
    public boolean mVoiceLogin;
    public boolean mNeedUserSettingForLogin;
    public boolean mNeedTouchGuideForLogin;
    public boolean mNoSupportGuestLogin;
    public boolean mOneKeyLoginOpenVerficationPage;
    /**
     * Animation is on by default; both defaults also hold for Builder, since it starts from a new
     * LoginParams.
     */
    public boolean mSupportAnim = true;
    public boolean mNightMode;
    public Drawable mFunctionIconDrawable;
    /** The user ticked the agreement box of the login view. */
    public boolean isAcceptBrowserModeAgreement;
    /** The login panel the user came from: 1 one-tap, 2 shared account. */
    public int loginStyle;

    public static class Builder {
        /**
         * Created together with the Builder, so each Builder yields exactly one LoginParams.
         */
        private final LoginParams params = new LoginParams();

        public Builder setLoginSrc(UserAccountActionItem src) {
            params.mLoginSrc = src;
            return this;
        }

        public Builder setLoginSrcToPass(String srcToPass) {
            params.mLoginSrcToPass = srcToPass;
            return this;
        }

        public Builder setLoginMode(int loginMode) {
            params.mLoginMode = loginMode;
            return this;
        }

        public Builder setLoginViewType(int loginViewType) {
            params.mLoginViewType = loginViewType;
            return this;
        }

        public Builder setLoginAnim(int loginAnim) {
            params.mLoginAnim = loginAnim;
            return this;
        }

        public Builder setLoginDialogTitle(String title) {
            params.mLoginDialogTitle = title;
            return this;
        }

        public Builder setShareLoginApp(String app) {
            params.mShareLoginApp = app;
            return this;
        }

        public Builder setShareLoginDisplayname(String displayname) {
            params.mShareLoginDisplayname = displayname;
            return this;
        }

        public Builder setThirdLogin(boolean thirdLogin) {
            params.mThirdLogin = thirdLogin;
            return this;
        }

        public Builder setVoiceLogin(boolean voiceLogin) {
            params.mVoiceLogin = voiceLogin;
            return this;
        }

        public Builder setNeedUserSettingForLogin(boolean need) {
            params.mNeedUserSettingForLogin = need;
            return this;
        }

        public Builder setNeedTouchGuideForLogin(boolean need) {
            params.mNeedTouchGuideForLogin = need;
            return this;
        }

        public Builder setNoSupportGuestLogin(boolean noSupport) {
            params.mNoSupportGuestLogin = noSupport;
            return this;
        }

        public Builder setOneKeyLoginOpenVerficationPage(boolean open) {
            params.mOneKeyLoginOpenVerficationPage = open;
            return this;
        }

        public Builder setSupportAnim(boolean supportAnim) {
            params.mSupportAnim = supportAnim;
            return this;
        }

        public Builder setNightMode(boolean nightMode) {
            params.mNightMode = nightMode;
            return this;
        }

        public Builder setFunctionIconDrawable(Drawable drawable) {
            params.mFunctionIconDrawable = drawable;
            return this;
        }

        /**
         * Returns the same instance every time without copying it.
         */
        public LoginParams build() {
            return params;
        }
    }
}
