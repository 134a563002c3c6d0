package com.baidu.searchbox.account.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.searchbox.account.data.BoxAccount;

/**
 * The session kept on the device: bduss, ptoken, uid and displayname. Its own preference file: the
 * account preferences hold "BoxAccount_bduss" for the status request's encoded copy.
 */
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
        return prefs().getString(key, defValue);
    }

    /** Stores the account's session fields; a null account clears them. */
    @Override
    public void setSesstion(BoxAccount account) {
        prefs().edit().putString(KEY_BDUSS, account == null ? null : account.bduss)
                .putString(KEY_PTOKEN, account == null ? null : account.ptoken)
                .putString(KEY_UID, account == null ? null : account.uid)
                .putString(KEY_DISPLAYNAME, account == null ? null : account.displayname).apply();
    }

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences("box_local_session", Context.MODE_PRIVATE);
    }
}
