/*
 * Supplies the account module's configuration: app ids for the social logins, keys for the three
 * mobile carriers' services, and the pass and sofire settings. Each getter returns a fixed
 * literal, so the values are set when the app is built and stay the same at run time. The factory
 * in this package creates one shared instance and hands that out.
 */
package com.baidu.searchbox.account.config;

import com.baidu.pyramid.annotation.Service;
import com.baidu.pyramid.annotation.Singleton;

@Service
@Singleton
public final class IAccountConfig_Impl implements IAccountConfig {
    @Override
    public String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    @Override
    public String getWxAppID() {
        return "YOUR_WX_APP_ID";
    }

    @Override
    public String getQQAppID() {
        return "YOUR_QQ_APP_ID";
    }

    @Override
    public String getSinaAppID() {
        return "YOUR_SINA_APP_ID";
    }

    @Override
    public String getYYAppID() {
        return "YOUR_YY_APP_ID";
    }

    @Override
    public int getPassSofireId() {
        return 0;
    }

    @Override
    public String getPassAppID() {
        return "YOUR_PASS_APP_ID";
    }

    /**
     * The login pop-up tpl is a fixed name and is not read from any key store.
     */
    @Override
    public String getPassTpl() {
        return "my_assistant";
    }

    @Override
    public String getChinaUnicomAppKey() {
        return "YOUR_CHINA_UNICOM_APP_KEY";
    }

    @Override
    public String getChinaUnicomAppPublicKey() {
        return "YOUR_CHINA_UNICOM_APP_PUBLIC_KEY";
    }

    @Override
    public String getChinaTelecomAppKey() {
        return "YOUR_CHINA_TELECOM_APP_KEY";
    }

    @Override
    public String getChinaTelecomAppSecret() {
        return "YOUR_CHINA_TELECOM_APP_SECRET";
    }

    @Override
    public String getChinaMobileAppID() {
        return "YOUR_CHINA_MOBILE_APP_ID";
    }

    @Override
    public String getChinaMobileAppKey() {
        return "YOUR_CHINA_MOBILE_APP_KEY";
    }

    @Override
    public String getPassSofireAppKey() {
        return "YOUR_PASS_SOFIRE_APP_KEY";
    }

    @Override
    public String getPassSofireSecKey() {
        return "YOUR_PASS_SOFIRE_SEC_KEY";
    }

    /**
     * A literal package name that is not read from the running app, so it stays the same in every
     * build using this class.
     */
    @Override
    public String getPackageName() {
        return "com.baidu.voice.assistant";
    }

    @Override
    public String getOauthAppKey() {
        return "";
    }
}
