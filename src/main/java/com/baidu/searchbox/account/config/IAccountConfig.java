package com.baidu.searchbox.account.config;

/**
 * App identifiers, keys and the login template for the account module, kept in one implementation
 * instead of in each caller.
 */
public interface IAccountConfig {

    /**
     * getSignKey(获得签名key)
     */

    String getSignKey();

    /**
     * getWXAppId(获得微信appid)
     */
    String getWxAppID();

    /**
     * getQQAppId(获得QQappid)
     */

    String getQQAppID();

    /**
     * getSinaId(获得新浪appid)
     */
    String getSinaAppID();

    /** App id for YY login. */
    String getYYAppID();

    /**
     * getPassSofireId(获得sofireid)
     */
    int getPassSofireId();

    /**
     * getPassId(获得passid)
     */
    String getPassAppID();

    /**
     * 登录弹窗tpl
     */
    String getPassTpl();

    /**
     * 联通app key
     */
    String getChinaUnicomAppKey();

    /**
     * 联通 App公钥
     */
    String getChinaUnicomAppPublicKey();

    /**
     * 电信 AppKey
     */
    String getChinaTelecomAppKey();

    /**
     * 电信App 加密密钥
     */
    String getChinaTelecomAppSecret();

    /**
     * 移动 Appid
     */
    String getChinaMobileAppID();

    /**
     * 移动app密钥
     */
    String getChinaMobileAppKey();

    /**
     * getPassSofireAppKey(获得sofire appkey)
     */
    String getPassSofireAppKey();

    /**
     * getPassSofireSecKey(获得sofire seckey)
     */
    String getPassSofireSecKey();

    /**
     * getPackageName(获得包名)
     */
    String getPackageName();

    /**
     * getOauthAppKey(获得oauth appkey)
     */
    String getOauthAppKey();


}
