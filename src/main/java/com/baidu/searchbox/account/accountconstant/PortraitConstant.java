/*
 * String names for statistics events on the profile and portrait screens, grouped by prefix into
 * pages, event types, entry sources, values and extra keys, plus a log tag for avatar work.
 */
package com.baidu.searchbox.account.accountconstant;

public class PortraitConstant {


    /**
     * Page names; editpage also appears among the sources below, so one string can fill either
     * role.
     */
    public static final String UBC_PAGE_CONSTELLATION = "constellation";
    public static final String UBC_PAGE_EDITPAGE = "editpage";
    public static final String UBC_PAGE_MAINPAGE = "mainpage";
    public static final String UBC_PAGE_PORTRAIT = "portrait";
    public static final String UBC_PAGE_HEADICON = "headicon";
    public static final String UBC_PAGE_NICKNAME = "nickname";
    public static final String UBC_PAGE_SEX = "sex";
    public static final String UBC_PAGE_AGE = "age";
    public static final String UBC_PAGE_CITY = "city";
    public static final String UBC_PAGE_SIGN = "sign";
    public static final String UBC_PAGE_AUTH = "auth";


    /**
     * Event types, except editclk, which is declared further down apart from this group.
     */
    public static final String UBC_TYPE_EDIT = "edit";
    public static final String UBC_TYPE_OPEN = "open";
    public static final String UBC_TYPE_SHOW = "show";
    public static final String UBC_TYPE_CLICK = "click";

    //Ubc 个人页作为跳转入口
    public static final String UBC_FROM_PERSONALPAGE = "personalpage";

    /**
     * Sources that record from where a screen was opened.
     */
    public static final String UBC_SOURCE_GUIDEPAGE = "guidepage";
    public static final String UBC_SOURCE_LOGINPOPUP = "loginpopup";
    public static final String UBC_SOURCE_EDITPAGE = "editpage";
    public static final String UBC_SOURCE_BANNER = "banner";

    /**
     * Values for actions such as saving or cancelling.
     */
    public static final String UBC_VALUE_SAVE = "save";
    public static final String UBC_VALUE_PORTRAIT = "portrait";
    public static final String UBC_VALUE_CANCEL = "cancel";

    /**
     * Its value differs from edit, so the two are logged as separate types.
     */
    public static final String UBC_TYPE_EDITCLK = "editclk";

    /** Source of the portrait screen when the opener names none. */
    public static final String UBC_PORTRAIT_DEFAULT_FROM = UBC_SOURCE_EDITPAGE;
    /** Key of the current portrait's address in the statistics extra. */
    public static final String UBC_PORTRAIT_URL = "url";

    /**
     * 头像业务日志tag
     */
    public static final String AVATAR_BUSINESS_TAG = "AvatarBusiness";


}
