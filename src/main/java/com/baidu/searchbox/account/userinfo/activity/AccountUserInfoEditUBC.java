/*
 * Reports account profile-editing statistics through a UBCManager looked up once when the class
 * loads. Each method fills a fresh string map with from, page and type keys, plus extra keys for
 * some calls, and passes it to onEvent under one of two event IDs. The two shorter general methods
 * delegate to userInfoEditUBCWithAll, passing null for the fields they leave out.
 */
package com.baidu.searchbox.account.userinfo.activity;

import android.text.TextUtils;

import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.data.BoxAccount;
import com.baidu.ubc.UBCManager;

import java.util.HashMap;
import java.util.Map;

public class AccountUserInfoEditUBC {
    public static final String UBC_ACCOUNT_EDIT = "388";
    public static final String UBC_FROM_ACCOUNT = "account";
    public static final String UBC_USER_INFO_GUIDE_ID = "640";
    /** Profile completion: the portrait was tapped; finished with or without a new preset portrait. */
    public static final String VALUE_AC_CLICK_PORTRAIT = "portrait_click";
    public static final String VALUE_AC_GUIDE_CLICK_PORTRAIT_ON = "finish_portrait_on";
    public static final String VALUE_AC_GUIDE_CLICK_PORTRAIT_NO = "finish_portrait_no";
    /**
     * Resolved once during class initialization and shared by every reporting method below.
     */
    public static UBCManager ubcManager = ServiceManager.getService(UBCManager.SERVICE_REFERENCE);

    public static void userInfoEditUBC(String from, String page, String type, String value) {
        userInfoEditUBCWithAll(from, page, type, value, null, null);
    }

    public static void userInfoEditUBCWithSource(String from, String page, String type, String source) {
        userInfoEditUBCWithAll(from, page, type, null, source, null);
    }

    /**
     * Optional fields are added only when non-empty, since TextUtils.isEmpty treats both null and
     * "" as empty; a call with value "x" and null source and ext sends just from, page, type and
     * value. The three fixed keys are always put, even when their arguments are null.
     */
    public static void userInfoEditUBCWithAll(String from, String page, String type, String value, String source, String ext) {
        Map<String, String> params = new HashMap<>();
        params.put("from", from);
        params.put("page", page);
        params.put("type", type);
        if (!TextUtils.isEmpty(value)) {
            params.put("value", value);
        }
        if (!TextUtils.isEmpty(source)) {
            params.put("source", source);
        }
        if (!TextUtils.isEmpty(ext)) {
            params.put("ext", ext);
        }
        ubcManager.onEvent(UBC_ACCOUNT_EDIT, params);
    }

    public static void nickNameEditUBC(String type, String source) {
        Map<String, String> params = new HashMap<>();
        BoxAccountManager boxAccountManager = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
        BoxAccount account = boxAccountManager.getBoxAccount();
        // value is "huiyuan" only when an account exists and getMemberVip() equals "1"; a missing
        // account or any other flag, including null, gives "Nhuiyuan".
        if (account != null && TextUtils.equals("1", account.getMemberVip())) {
            params.put("value", "huiyuan");
        } else {
            params.put("value", "Nhuiyuan");
        }
        params.put("source", source);
        params.put("type", type);
        params.put("page", "nickname");
        params.put("from", "personalpage");
        ubcManager.onEvent(UBC_ACCOUNT_EDIT, params);
    }

    public static void userUgcAuthClickUBC() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "click");
        params.put("page", "auth");
        params.put("from", "personalpage");
        ubcManager.onEvent(UBC_ACCOUNT_EDIT, params);
    }

    /**
     * Reports under UBC_USER_INFO_GUIDE_ID rather than UBC_ACCOUNT_EDIT, with page fixed to
     * guidepage.
     */
    public static void userInfoCompleteUBC(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("from", UBC_FROM_ACCOUNT);
        params.put("page", "guidepage");
        params.put("type", type);
        ubcManager.onEvent(UBC_USER_INFO_GUIDE_ID, params);
    }
}
