package com.baidu.searchbox.account.component;

/**
 * Login modes (LoginParams.mLoginMode) and the login component's button types.
 */
public class BoxAccountConstants {
    /** Account and password page. */
    public static final int MODE_MOBILE_LOGIN = 1;
    public static final int MODE_WEIXIN_LOGIN = 2;
    public static final int MODE_QQ_LOGIN = 3;
    public static final int MODE_SINA_LOGIN = 4;
    /** Carrier one-tap login. */
    public static final int MODE_BAIDU_ONE_KEY = 12;
    public static final int MODE_FUNCTION_LOGIN = 16;
    public static final int MODE_YY_LOGIN = 17;

    /** Component buttons: one-tap, shared account, the common login and the subtitle link. */
    public static final int COMPONENT_LOGIN_FAST = 1;
    public static final int COMPONENT_LOGIN_SHARE = 2;
    public static final int COMPONENT_LOGIN_COMMON = 3;
    public static final int COMPONENT_LOGIN_SUBLINK = 12;
}
