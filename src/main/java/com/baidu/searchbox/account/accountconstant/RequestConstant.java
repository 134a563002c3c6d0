/*
 * Key strings under which user profile fields are read from or written to a request: location,
 * avatar, id, gender, birthday, signature, nickname, level and VIP data, switches, and guide
 * pop-up settings. The class holds constants only and has no logic.
 */
package com.baidu.searchbox.account.accountconstant;

public class RequestConstant {

    /* 用户城市 */
    public static final String KEY_PROVINCE_NAME = "pname";
    /**
     * Falls under the same user-city heading as KEY_PROVINCE_NAME, so a city entry is described by
     * both keys.
     */
    public static final String KEY_CITY_NAME = "cname";

    /* 用户头像 */
    public static final String KEY_AVATAR = "avatar";

    /* 用户大头像 */
    public static final String KEY_AVATAR_BIG = "avatar_big";

    /* 用户UK */
    public static final String KEY_UK = "uk";

    /* 用户性别 */
    public static final String KEY_GENDER = "gender";

    /* 用户出生年月 */
    public static final String KEY_BIRTHDAY = "birth";

    /* 用户年龄 */
    public static final String KEY_AGE = "age";

    /* 用户签名 */
    public static final String KEY_SIGN = "sign";

    /* 用户type类型 */
    public static final String KEY_USER_TYPE = "user_type";

    /**
     * The switch keys below have no heading comment, and only their names and string values
     * describe them.
     */
    public static final String KEY_ADDRESS_SWITCH = "address_switch";

    public static final String KEY_SEARCH_BY_INTEREST = "search_by_interest";

    public static final String KEY_SEARCH_BY_TEL = "search_by_tel";

    /**
     * The keys from here to KEY_EXPIRYTIME carry no comment, and the code gives no meaning for
     * them beyond their names.
     */
    public static final String KEY_GUIDE_INTERVAL = "guide_interval";
    public static final String KEY_POP_TYPE = "pop_type";
    public static final String KEY_DEADLINE = "deadline";
    public static final String KEY_IS_LAY = "islay";
    public static final String KEY_EXPIRYTIME = "expirytime";

    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_LEVEL = "level";

    public static final String KEY_PORTRAIT_TAG = "portrait_tag";

    public static final String KEY_INCOMOLETE_USER = "incomplete_user";
    public static final String KEY_RECOMMEND_NICK = "recommend_nick";
    public static final String KEY_IS_DEFAULT_NICK = "is_default_nick";
    /**
     * Stays separate from KEY_NICKNAME, so a profile can carry a display name and a nickname under
     * different keys.
     */
    public static final String KEY_DISPLAYNAME = "displayname";
    public static final String KEY_CID = "cid";
    public static final String KEY_VIP = "vip";

}
