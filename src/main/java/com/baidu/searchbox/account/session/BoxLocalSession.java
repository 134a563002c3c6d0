package com.baidu.searchbox.account.session;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.app.account.BoxAccountPreference;
import com.baidu.searchbox.account.data.BoxAccount;

/** The session kept in the account preferences: bduss, ptoken, uid and displayname. */
public class BoxLocalSession implements BoxAccountSession {
    public static final String KEY_BDUSS = "BoxAccount_bduss";
    public static final String KEY_PTOKEN = "BoxAccount_ptoken";
    public static final String KEY_UID = "BoxAccount_uid";
    public static final String KEY_DISPLAYNAME = "BoxAccount_displayname";
    public Context mContext;

    public BoxLocalSession(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public boolean isLogin() {
        return !TextUtils.isEmpty(getSession(KEY_BDUSS));
    }

    @Override
    public String getSession(String key) {
        return getSession(key, null);
    }

    @Override
    public String getSession(String key, String defValue) {
        return BoxAccountPreference.getAccountStringPreference(key, defValue);
    }

    /** Stores the account's session fields; a null account clears them. */
    @Override
    public void setSesstion(BoxAccount account) {
        BoxAccountPreference.setAccountStringPreference(KEY_BDUSS, account == null ? null : account.bduss);
        BoxAccountPreference.setAccountStringPreference(KEY_PTOKEN, account == null ? null : account.ptoken);
        BoxAccountPreference.setAccountStringPreference(KEY_UID, account == null ? null : account.uid);
        BoxAccountPreference.setAccountStringPreference(KEY_DISPLAYNAME, account == null ? null : account.displayname);
    }
}
