/*
 * Stores the source of the latest login as JSON under one account preference key and rebuilds a
 * UserAccountActionItem from it. It also keeps a flag recording whether that source loaded
 * successfully.
 */
package com.baidu.android.app.account.utils;

import android.text.TextUtils;

import com.baidu.android.app.account.BoxAccountPreference;
import com.baidu.searchbox.account.data.UserAccountActionItem;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountSrcUtils {

    /**
     * A null item, or one whose buildUserStatInfo returns null, leaves the stored value unchanged;
     * a JSONException is only printed.
     */
    public static void saveAccountSrc(UserAccountActionItem src) {
        if (src == null) {
            return;
        }
        try {
            JSONObject json = src.buildUserStatInfo();
            if (json != null) {
                String string = json.toString();
                BoxAccountPreference.setAccountStringPreference("user_login_src_key", string);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static UserAccountActionItem getAccountSrc() {
        try {
            // A missing, empty or unparsable value gives null, so callers must handle having no
            // recorded source.
            String accountStringPreference = BoxAccountPreference.getAccountStringPreference("user_login_src_key", null);
            if (!TextUtils.isEmpty(accountStringPreference)) {
                return new UserAccountActionItem(new JSONObject(accountStringPreference));
            }
            return null;
        } catch (JSONException e) {
            return null;
        }
    }

    public static void setAccountSrcLoadStatus(boolean status) {
        BoxAccountPreference.setAccountBooleanPreference("user_login_src_is_success_key", status);
    }

    public static boolean getAccountSrcLoadStatus() {
        // Defaults to true when the flag has never been written.
        return BoxAccountPreference.getAccountBooleanPreference("user_login_src_is_success_key", true);
    }

}
