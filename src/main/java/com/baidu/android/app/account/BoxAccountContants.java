/*
 * Holds the account module's shared values: key strings, event ids and event type words, login
 * channel and view-type codes, default counts and intervals, and two timeouts. Apart from the two
 * interceptor fields and easyBrowserScheme, every field is a public static final int or String.
 * Java inlines such constants into calling code, so callers keep an old value until they are
 * rebuilt. The class cannot be instantiated. Its static block and private constructor only hand
 * control to the interception runtime when one is registered, and otherwise do nothing.
 */
package com.baidu.android.app.account;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * 账户模块静态常量。
 */
public final class BoxAccountContants {
    /**
     * Set by the static block only when the class-init interceptor returns one; while it is null,
     * the constructor takes its plain path.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    // Titan 热修复：类初始化拦截
    static {
        // The global class-init interceptor is read once; when it is null the whole block is
        // skipped and $ic keeps its default null.
        ClassClinitInterceptable clinitInterceptable = ClassClinitInterceptorStorage.$ic;
        if (clinitInterceptable != null) {
            // Passes this class's numeric id and JVM type descriptor; a null result means no
            // interception and leaves $ic untouched.
            InterceptResult clinitResult = clinitInterceptable.invokeClinit(-610497987,
                    "Lcom/baidu/android/app/account/BoxAccountContants;");
            if (clinitResult != null) {
                Interceptable resultInterceptor = clinitResult.interceptor;
                // Only a non-null interceptor overwrites $ic, so a result carrying none changes
                // nothing.
                if (resultInterceptor != null) {
                    $ic = resultInterceptor;
                }
                // Bit 0 of flags requests the post-init callback: flags 3 has that bit set and
                // triggers it, while flags 2 does not.
                if ((clinitResult.flags & 1) != 0) {
                    clinitInterceptable.invokePostClinit(-610497987,
                            "Lcom/baidu/android/app/account/BoxAccountContants;");
                }
            }
        }
    }

    private BoxAccountContants() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            // invokeUnInit runs first and sets initContext.flag. The body is handed off only when
            // bit 0 of that flag is set, after thisArg has been pointed at the new instance, and
            // the early return then ends the constructor.
            interceptable.invokeUnInit(65537, initContext);
            int initFlag = initContext.flag;
            if ((initFlag & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65537, initContext);
                return;
            }
        }
    }
    /**
     * ANIM_DELAY equals ACCOUNT_COMPONENT_ONEKEY_TIMEOUT_1S (both 1000) and ANIM_DURATION is 2240;
     * no unit is stated in code for any of these ints.
     */
    public static final int ANIM_DELAY = 1000;

    public static final int ABBREVIATION_LENGTH = 5;

    /**
     * String codes like these must be compared with equals: == only matches when both sides are
     * the same interned literal, and strings built or parsed at run time usually are not.
     */
    public static final String LOGIN_TYPE_BANPING = "banping";
    public static final String LOGIN_TYPE_POPUP = "popup";
    public static final String LOGIN_TYPE_SUCCESS = "success";
    public static final String LOGIN_TYPE_LIMIT_REGISTER = "limitregister";

    /**
     * These key values are all distinct, so none of them overwrites another when they are used
     * together in one store.
     */
    public static final String ACCOUNT_INCOMPLETE_USER = "user_login_is_incompleteUser_key";
    public static final String ACCOUNT_LEVEL = "user_login_level_key";
    public static final String ACCOUNT_VIP = "user_login_vip_key";
    public static final String ACCOUNT_HOROSCOPE = "user_login_horoscope_key";
    public static final String ACCOUNT_AGE = "user_login_age_key";
    public static final String ACCOUNT_CITY = "user_login_city_key";
    public static final String ACCOUNT_SIGN = "user_login_sign_key";
    public static final String ACCOUNT_DEADLINE = "user_login_deadline_key";
    public static final String ACCOUNT_IS_DEFAULT_NICK = "user_login_is_default_nick";
    public static final String ACCOUNT_IS_INITAL_PORTRAIT = "user_login_is_init_portrait_key";
    public static final String ACCOUNT_EXPIRYTIME = "user_login_expirytime_key";
    public static final String ACCOUNT_NICKNAME = "user_login_nickname_key";
    public static final String ACCOUNT_PORTRAIT = "user_login_portrait_key";
    public static final String ACCOUNT_AVATAR_BIG = "user_login_avatar_big_key";
    public static final String ACCOUNT_PORTRAIT_SIGN = "user_login_portrait_sign_key";
    public static final String ACCOUNT_SIGN_AUDIT = "user_login_sign_audit_key";
    public static final String ACCOUNT_NICK_AUDIT = "user_login_sign_nick_key";
    public static final String ACCOUNT_USERNAME = "user_login_username_key";
    public static final String ACCOUNT_USER_TYPE = "user_login_user_type_key";
    public static final String ACCOUNT_GENDER = "user_login_gender_key";
    public static final String ACCOUNT_SHOW_TYPE = "user_login_show_type";
    public static final String ACCOUNT_PHONE = "user_bind_phone_key";
    public static final String ACCOUNT_EMAIL = "user_bind_email_key";
    public static final String ACCOUNT_HAS_PASSWORD = "user_login_has_password_key";
    public static final String ACCOUNT_EXT_FIELDS = "user_login_ext_fields_key";
    public static final String ACCOUNT_EXT_FIELDS_KEYS = "user_login_ext_fields_keys_key";
    public static final String ACCOUNT_SHARE_LOGIN_USERNAME = "share_username";
    public static final String ACCOUNT_RECOMMEND_NICK = "user_recommend_nick_key";
    public static final String ACCOUNT_HEAD_TAG = "user_login_head_tag";

    public static final String ACCOUNT_SRC = "user_login_src_key";
    public static final String ACCOUNT_SRC_IS_LOAD_SUCCESS = "user_login_src_is_success_key";

    public static final String ACCOUNT_POP_TYPE = "user_nick_pop_type_key";
    public static final String ACCOUNT_ISLAY = "user_is_lay_key";
    /**
     * The yes value is "0" and the no value is "1", the reverse of a 1-means-true reading, so
     * compare stored values against these constants instead of parsing them as a flag.
     */
    public static final String IS_LAY_YES = "0";
    public static final String IS_LAY_NO = "1";

    /**
     * These share values with IS_LAY_NO and IS_LAY_YES above, so a stored "1" or "0" alone cannot
     * tell which of these constants produced it.
     */
    public static final String ACCOUNT_POP_TYPE_RECO = "1";
    public static final String ACCOUNT_POP_TYPE_DISTRI = "0";

    /**
     * The default count is 2 and the default duration is 86400, the same number as
     * DISTRIBUTE_DEFAULT_INTERVAL further down.
     */
    public static final int DEFAULT_NICKNAME_MODIFY_TIMES = 2;
    public static final int DEFAULT_NICKNAME_MODIFY_DURATION = 86400;

    public static final String ACTION = "action";
    public static final String NICKNAME_MODIFY_TIMES = "nick_modify_times";
    public static final String NICKNAME_MODIFY_DURATION_START_TIME = "nick_modify_duration_start_time";

    /**
     * Event ids here are digit strings, not ints, so they are compared with equals and would need
     * parsing before any arithmetic.
     */
    public static final String NICKNAME_DIALOG_UBC_ID = "1037";
    //昵称引导提示弹窗最后一次显示的时间
    public static final String ACCOUNT_NICKDIALOG_LAST_TIME = "user_nickguidedialog_last_time";
    //昵称引导弹窗的间隔时间
    public static final String ACCOUNT_NICK_GUIDE_INTERVAL = "user_login_nick_guide_interval";

    public static final String ACCOUNT_SHOW_ATTENTION_FANS_SWITCH = "attention_fans_switch";
    public static final String ACCOUNT_ADDRESS_SWITCH = "address_switch";
    public static final String ACCOUNT_SEARCH_BY_TEL = "search_by_tel";
    public static final String ACCOUNT_SEARCH_BY_INTEREST = "search_by_interest";

    /**
     * The value is spelled swtich just like the name; anything matching this key must use that
     * exact spelling.
     */
    public static final String ACCOUNT_SHOW_COMMENT_SWTICH = "show_comment_swtich";

    // LoginDialog ubc标识
    public static final String LOGIN_DIALOG_UBC_ID = "720";
    public static final String LOGIN_DIALOG_TYPE_SHOW = "show";
    public static final String LOGIN_DIALOG_TYPE_CLICK = "click";
    public static final String LOGIN_DIALOG_TYPE_CLOSE = "close";
    // 登录弹窗 - 登录样式 ubc ext
    public static final String UBC_EXT_KEY_LOGIN_VIEW_TYPE = "loginviewtype";
    public static final String UBC_EXT_ERROR_CODE = "error_code";
    public static final String UBC_EXT_ERROR_MSG = "error_msg";
    // 登录弹窗 - 登录样式类型
    public static final int LOGIN_VIEW_DEFAULT = -1;
    public static final int LOGIN_VIEW_TYPE_PASS = 0; // 无感
    public static final int LOGIN_VIEW_TYPE_HALF = 1; // 半屏
    public static final int LOGIN_VIEW_TYPE_EXPOSED = 2; // 外露
    public static final int LOGIN_VIEW_TYPE_FULL = 3;
    public static final String LOGIN_TYPE_AUTH_SUCCESS = "openid_success";
    // 游客绑定
    public static final String LOGIN_GUEST_BIND_POPUP = "bd_popup";
    public static final String LOGIN_GUEST_BIND_SUCCESS = "bd_success";
    // 更多登录弹窗
    public static final String LOGIN_VALUE_QQ = "qq";
    public static final String LOGIN_VALUE_WECHAT = "wechat";
    public static final String LOGIN_VALUE_SINA = "weibo";
    public static final String LOGIN_VALUE_PHONE = "phone";
    public static final String LOGIN_VALUE_FACE = "face";
    public static final String LOGIN_VALUE_PASS = "pass";
    public static final String LOGIN_VALUE_LT = "quicklogin_lt";
    public static final String LOGIN_VALUE_DX = "quicklogin_dx";
    public static final String LOGIN_VALUE_YD = "quicklogin_yd";
    public static final String LOGIN_VALUE_YY = "yy";
    public static final String LOGIN_VALUE_MORE = "more";
    // 登录入口
    public static final String LOGIN_VALUE_LOGIN_BUTTON = "loginbutton";
    // 分享登录
    public static final String LOGIN_VALUE_SHARE = "c_hutong_v3";
    public static final String LOGIN_VALUE_SHARE_TIP = "c_hutong_v3_tip";
    public static final String LOGIN_VALUE_TOUCH = "finger";
    public static final String LOGIN_VALUE_USERNAME = "username";
    public static final String LOGIN_FROM_ACCOUNT = "account";
    public static final String LOGIN_FAIL_UBC_ID = "2738";
    // 分享弹出登录悬浮窗ubc统计使用
    public static final String SHARE_LOGIN_VALUE_ACCOUNT = "account";
    public static final String SHARE_LOGIN_VALUE_OTHER = "other";

    public static final String SHARE_LOGIN_DIALOG_UBC_ID = "727";

    // 自动检查bduss是否失效的ubcID
    public static final String CHECK_BDUSS_UBC_ID = "712";
    // bduss失效后弹窗展示ubcID
    public static final String CHECK_BDUSS_SHOW_ALERT_UBC_ID = "789";
    // bduss校验方式
    public static final String CHECK_BDUSS_TYPE_REQUEST = "request";
    public static final String CHECK_BDUSS_TYPE_EXPIRED = "expired";

    public static final String LOGIN_SRC_WO = "wo";
    public static final String LOGIN_SRC_MAIN = "main";

    public static final String SRC_LOGOUT = "logout";
    public static final String SRC_SWITCH = "switch";
    //个人中心退出登录弹窗次数cmd
    public static final String PERSONAL_CENTER_LOGOUT_ALERT_COUNT = "personal_center_logout_alert_count";
    public static final String LOGOUT_ALERT_TIME = "logout_alert_time";

    // 跳转login页面ubc
    public static final String UBC_ID = "1356";
    public static final String UBC_ID_REALTIME = "1590";

    public static final String LIVEING_UNAME = "liveingUname";

    /**
     * Unlike the other constants, this field is neither final nor inlined, so it can be reassigned
     * at run time and readers see the current value. It ends in an empty url= query parameter, so
     * text appended to it becomes that parameter's value.
     */
    public static String easyBrowserScheme = "baiduboxapp://v1/easybrowse/open?url=";
    public static final String FACE_LOGIN_SWITCH = "faceLoginSwitch";

    // 标示 自动登录账号 bduss丢失
    public static final String ACCOUNT_BDUSS_LOSE = "account_bduss_lose";

    // 标示 登录页面登录按钮的ubc统计
    public static final String LOGIN_UBC_ID = "674";

    public static final String SSO_FAKE_MOBILE = "fakeMobile";

    // 号码认证单点标识 联通、移动、电信
    public static final String SSO_OP_LT = "2";
    /**
     * The operator codes run YD 1, LT 2, DX 3, which is not their declaration order, and they hold
     * the same strings as CONST_1 to CONST_3.
     */
    public static final String SSO_OP_YD = "1";
    public static final String SSO_OP_DX = "3";

    /**
     * These are just the strings 0 to 3. Several constants in this class hold the same strings,
     * for example PHONE_LOGIN and CONST_1 are both 1.
     */
    public static final String CONST_0 = "0";
    public static final String CONST_1 = "1";
    public static final String CONST_2 = "2";
    public static final String CONST_3 = "3";

    // 分发间隔时间
    public static final String DISTRIBUTE_INTERVAL = "distribute_interval";
    /**
     * DISTRIBUTE_DEFAULT_INTERVAL is 86400 and RECOMMEND_DEFAULT_INTERVAL is 604800, exactly 7
     * times as large; the string constants beside them hold names, not numbers.
     */
    public static final int DISTRIBUTE_DEFAULT_INTERVAL = 86400;
    // 推荐间隔时间
    public static final String RECOMMEND_INTERVAL = "recommend_interval";
    public static final int RECOMMEND_DEFAULT_INTERVAL = 604800;

    public static final String KEY_TIMEOUT = "timeout";
    public static final String AUTH_WIDGET_URL = "authWidgetURL";
    public static final String AUTH_SID = "authsid";

    // 浏览横弹框contant.
    public static final String LIULAN = "liulan";
    public static final String LIULAN_AGREE = "liulan_agree";
    public static final String LIULAN_CANCEL = "liulan_cancel";

    public static final String LOGIN_DIALOG_TYPE_BACK = "return";
    public static final String LOGIN_DIALOG_TYPE_CLOSE_BUTTON = "close_button";
    public static final String LOGIN_DIALOG_TYPE_CLOSE_LAYER = "close_layer";
    public static final String LOGIN_DIALOG_TYPE_CLOSE_BACK = "close_back";

    public static final String USER_INOF_IMAGE_DEFAULT = "moren";
    public static final String USER_INFO_REGISTER = "zhuce";
    public static final String USER_INFO_THIRD = "sanfang";
    public static final String USER_INFO_LOGIN = "denglu";

    // 登录类型
    public static final String QQ_LOGIN = "qq";
    public static final String SINA_LOGIN = "weibo";
    public static final String WEIXIN_LOGIN = "weixin";
    public static final String SMS_LOGIN = "sms";
    public static final String QUICK_SHARE_LOGIN = "share";
    public static final String PHONE_LOGIN = "1";
    public static final String GUEST_LOGIN = "guest";
    public static final String VOICE_LOGIN = "voice";
    public static final String CODE_CHECK_USER_FACEID = "codeCheckUserFaceid";
    public static final String MSG_CHECK_USER_FACEID = "msgCheckUserFaceid";

    // 手机号分隔间距
    public static final int PHONE_SPACE_3 = 3;
    public static final int PHONE_SPACE_4 = 4;
    public static final int PHONE_SPACE_6 = 6;


    public static final int ERROR_CODE_LIMIT_REGISTER = 100073;
    public static final int ANIM_DURATION = 2240;
    public static final String ACCOUNT_BDUSS = "BoxAccount_bduss";
    public static final String ACCOUNT_UID = "BoxAccount_uid";
    public static final String ACCOUNT_PTOKEN = "BoxAccount_ptoken";
    public static final String ACCOUNT_DISPLAYNAME = "BoxAccount_displayname";
    public static final String ACCOUNT_UK = "BoxAccount_uk";

    public static final String ACCOUNT_STOKEN = "BoxAccount_stoken";

    /**
     * ACCOUNT_LOGIN is "0", the same string as CONST_0, IS_LAY_YES and ACCOUNT_POP_TYPE_DISTRI.
     */
    public static final String ACCOUNT_LOGIN = "0";

    /**
     * 1000 * 5 and 1000 * 1 are folded at compile time to 5000 and 1000, and callers receive the
     * folded ints.
     */
    public static final int ACCOUNT_COMPONENT_ONEKEY_TIMEOUT_5S = 1000 * 5;
    public static final int ACCOUNT_COMPONENT_ONEKEY_TIMEOUT_1S = 1000 * 1;
}
