// Stand-in for the passport sign-in SDK (com.baidu.sapi2): the settings the app hands to the SDK at
// start; the stand-in keeps them and reads only the context and the app ids.
package com.baidu.sapi2;

import android.content.Context;

import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.Switch;

/**
 * build hands back the builder's single config object, so later builder calls still change it.
 * yyOauthConfig, sofireSdkConfig, bdOauthAppId and the face, touch, browse-mode and
 * multiple-account setters ignore their arguments here.
 */
public class SapiConfiguration {
    public Context context;
    public String tpl;
    public String appId;
    public String appSignKey;
    public Domain environment = Domain.DOMAIN_ONLINE;
    public String wxAppID;
    public String qqAppID;
    public String sinaAppId;
    public String sinaRedirectUri;
    public String skin;
    public boolean debug;
    public boolean showBottomBack = true;
    public boolean isNightMode;
    public boolean agreeDangerousProtocol;
    public SmsLoginConfig smsLoginConfig;

    /** Which SMS login options the login views offer. */
    public static class SmsLoginConfig {
        public final String url;
        public final Switch flagShowLoginLink;
        public final Switch flagShowSmsCodeLink;
        public final Switch flagShowFastRegLink;
        public final Switch flagHideExtraEntry;

        public SmsLoginConfig(String url, Switch showLoginLink, Switch showSmsCodeLink, Switch showFastRegLink,
                Switch hideExtraEntry) {
            this.url = url;
            this.flagShowLoginLink = showLoginLink;
            this.flagShowSmsCodeLink = showSmsCodeLink;
            this.flagShowFastRegLink = showFastRegLink;
            this.flagHideExtraEntry = hideExtraEntry;
        }
    }

    public static class Builder {
        private final SapiConfiguration config = new SapiConfiguration();

        public Builder(Context context) {
            config.context = context.getApplicationContext();
        }

        public Builder setProductLineInfo(String tpl, String appId, String appSignKey) {
            config.tpl = tpl;
            config.appId = appId;
            config.appSignKey = appSignKey;
            return this;
        }

        public Builder setRuntimeEnvironment(Domain domain) {
            config.environment = domain;
            return this;
        }

        public Builder sinaAppID(String appId, String redirectUri) {
            config.sinaAppId = appId;
            config.sinaRedirectUri = redirectUri;
            return this;
        }

        public Builder wxAppID(String appId) {
            config.wxAppID = appId;
            return this;
        }

        public Builder qqAppID(String appId) {
            config.qqAppID = appId;
            return this;
        }

        public Builder yyOauthConfig(String appId) {
            return this;
        }

        public Builder sofireSdkConfig(String appKey, String secKey, int hostId) {
            return this;
        }

        public Builder smsLoginConfig(SmsLoginConfig smsLoginConfig) {
            config.smsLoginConfig = smsLoginConfig;
            return this;
        }

        public Builder skin(String skin) {
            config.skin = skin;
            return this;
        }

        public Builder setSupportFaceLogin(boolean support) {
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder showBottomBack(boolean show) {
            config.showBottomBack = show;
            return this;
        }

        public Builder setSupportTouchLogin(boolean support) {
            return this;
        }

        public Builder bdOauthAppId(String appId) {
            return this;
        }

        public Builder setAgreeDangerousProtocol(boolean agree) {
            config.agreeDangerousProtocol = agree;
            return this;
        }

        public Builder setBrowseModeState(int state) {
            return this;
        }

        public Builder setSupportBrowseMode(boolean support) {
            return this;
        }

        public Builder setSupportMultipleAccounts(boolean support) {
            return this;
        }

        public SapiConfiguration build() {
            return config;
        }
    }
}
