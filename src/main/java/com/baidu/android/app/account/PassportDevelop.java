/*
 * Holds the passport login settings as mutable static fields that start with placeholder values.
 * getInstance copies its fifteen arguments into those fields and then creates one shared instance
 * on first use.
 */
package com.baidu.android.app.account;

/**
 * 文件说明：passport开发设置文件
 */
public class PassportDevelop {
    public static String PASS_TPL = "bs_andr";
    private static PassportDevelop instance = null;
    /**
     * Unlike the other values, this is a final instance field, so it is read through the object
     * that getInstance returns.
     */
    public final String PASS_APID = "0x0452";
    public static String PASS_APPID = "1";
    public static String PASS_SOFIRE_APP_KEY = "YOUR_SOFIRE_APP_KEY";
    public static String PASS_SOFIRE_SEC_KEY = "YOUR_SOFIRE_SEC_KEY";
    public static int PASS_SOFIRE_ID = 0;
    public static String SIGNKEY = "YOUR_SIGN_KEY";
    public static String WX_APPID = "YOUR_WX_APP_ID";
    public static String QQ_APPID = "YOUR_QQ_APP_ID";
    public static String SINA_APPID = "YOUR_SINA_APP_ID";
    public static String SINA_REDIRECT_URI = "https://openapi.baidu.com/social/oauth/2"
            + ".0/receiver";
    public static String CHINA_MOBILE_APPID = "YOUR_CHINA_MOBILE_APP_ID";
    public static String CHINA_MOBILE_APPKEY = "YOUR_CHINA_MOBILE_APP_KEY";
    /**
     * getInstance takes no telecom parameters, so these two values keep their defaults unless
     * assigned elsewhere.
     */
    public static String CHINA_TELECOM_APPKEY = "YOUR_CHINA_TELECOM_APP_KEY";
    public static String CHINA_TELECOM_APPSECRET = "YOUR_CHINA_TELECOM_APP_SECRET";
    //皮肤的URL地址
    public static String CUSTOM_THEME_URL = "file:///android_asset/sapi_theme/style.css";
    public static String SEARCHBOX_PACKAGE_NAME = "com.baidu.searchbox";
    public static String OAUTH_APPKEY = "YOUR_OAUTH_APP_KEY";

    /**
     * The private constructor leaves getInstance as the only way to obtain an object.
     */
    private PassportDevelop() {
    }

    /**
     * Every call overwrites all fifteen static values, even after the instance exists, so the most
     * recent caller's arguments win. Null arguments are stored as given.
     */
    public static PassportDevelop getInstance(String tpl, String passAppId, String passSofireAppKey, String passSofireSecKey, int passSofireId, String signKey,
                                              String wxid, String qqid, String sinaid, String sinaUri, String chinaMobileAppid, String chinaMobileAppKey,
                                              String customThemeUrl, String packageName, String oauthAppKey) {
        PASS_TPL = tpl;
        PASS_APPID = passAppId;
        PASS_SOFIRE_APP_KEY = passSofireAppKey;
        PASS_SOFIRE_SEC_KEY = passSofireSecKey;
        PASS_SOFIRE_ID = passSofireId;
        SIGNKEY = signKey;
        WX_APPID = wxid;
        QQ_APPID = qqid;
        SINA_APPID = sinaid;
        SINA_REDIRECT_URI = sinaUri;
        CHINA_MOBILE_APPID = chinaMobileAppid;
        CHINA_MOBILE_APPKEY = chinaMobileAppKey;
        CUSTOM_THEME_URL = customThemeUrl;
        SEARCHBOX_PACKAGE_NAME = packageName;
        OAUTH_APPKEY = oauthAppKey;
        // The outer check skips locking once the instance is built. The inner check stops a thread
        // that waited on the lock from building a second one.
        if (instance == null) {
            synchronized (PassportDevelop.class) {
                if (instance == null) {
                    instance = new PassportDevelop();
                }
            }
        }
        return instance;
    }
}
