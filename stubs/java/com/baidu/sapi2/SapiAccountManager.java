// Stand-in for the passport sign-in SDK (com.baidu.sapi2): there is no passport server. Accounts
// exist only on this device: an account name (or phone number) gets a uid the first time it signs
// in, an account name also keeps the password it was first given, and the signed-in account (uid,
// displayname, bduss, ptoken, portrait) is kept in SharedPreferences until logout. Each sign-in
// gets a new bduss that starts with the uid ("uid_session"), as the passport's names its user.
package com.baidu.sapi2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.sapi2.callback.GlobalCallback;
import com.baidu.sapi2.callback.ShareModelCallback;
import com.baidu.sapi2.callback.TidConvertSidCallback;
import com.baidu.sapi2.share.ShareStorage;
import com.baidu.searchbox.common.runtime.AppRuntime;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SapiAccountManager {
    static final String PREFS = "sapi_stand_in_accounts";
    private static final String KEY_CURRENT = "current";
    private static final String KEY_LAST_LOGIN_TYPE = "last_login_type";
    private static SapiAccountManager sInstance;
    private static GlobalCallback sGlobalCallback;
    private static TidConvertSidCallback sTidConvertSidCallback;

    private SapiConfiguration configuration;
    private final SapiAccountService accountService = new SapiAccountService();

    public static synchronized SapiAccountManager getInstance() {
        if (sInstance == null) {
            sInstance = new SapiAccountManager();
        }
        return sInstance;
    }

    public static void setGlobalCallback(GlobalCallback callback) {
        sGlobalCallback = callback;
    }

    public static GlobalCallback getGlobalCallback() {
        return sGlobalCallback;
    }

    public static void setTidConvertSidCallback(TidConvertSidCallback callback) {
        sTidConvertSidCallback = callback;
    }

    public void init(SapiConfiguration configuration) {
        this.configuration = configuration;
    }

    public SapiConfiguration getConfignation() {
        if (configuration == null) {
            configuration = new SapiConfiguration.Builder(context()).build();
        }
        return configuration;
    }

    public SapiConfiguration getSapiConfiguration() {
        return getConfignation();
    }

    public SapiAccountService getAccountService() {
        return accountService;
    }

    public boolean isLogin() {
        SapiAccount account = getSession();
        return account != null && !TextUtils.isEmpty(account.bduss);
    }

    /** The signed-in account, or null. */
    public SapiAccount getSession() {
        String text = prefs().getString(KEY_CURRENT, null);
        return text == null ? null : SapiAccount.fromJson(text);
    }

    public String getSession(String key) {
        return getSession(key, null);
    }

    /** One field of the signed-in account by its name ("uid", "bduss", "displayname", ...). */
    public String getSession(String key, String defValue) {
        SapiAccount account = getSession();
        if (account == null || key == null) {
            return defValue;
        }
        String value = account.toJson().optString(key, null);
        return TextUtils.isEmpty(value) ? defValue : value;
    }

    /** Makes the given account the signed-in one (the app hands back an account it already holds). */
    public void validate(SapiAccount account) {
        if (account == null || TextUtils.isEmpty(account.bduss)) {
            return;
        }
        SapiAccount current = getSession();
        if (current != null && TextUtils.equals(current.uid, account.uid)) {
            if (account.portrait == null) {
                account.portrait = current.portrait;
            }
            if (account.username == null) {
                account.username = current.username;
            }
        }
        save(account);
    }

    public void logout() {
        prefs().edit().remove(KEY_CURRENT).apply();
    }

    /** Accounts of other apps on the device offered for sharing: this device has none. */
    public List<ShareStorage.StorageModel> getV2ShareModelList() {
        return new ArrayList<>();
    }

    public void getShareModels(long timeoutMillis, ShareModelCallback callback) {
        if (callback != null) {
            callback.onReceiveShareModels(getV2ShareModelList());
        }
    }

    // ---- the device's account book, used by PassportSDK, the login views and the account service ----

    static Context context() {
        return AppRuntime.getAppContext();
    }

    static SharedPreferences prefs() {
        return context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    void save(SapiAccount account) {
        prefs().edit().putString(KEY_CURRENT, account.toJson().toString()).apply();
    }

    /**
     * Signs in the account with the given name; the first sign-in of a name creates it with a new
     * uid. A password is checked against the one the name was created with (null: no password, as
     * for a phone number with an SMS code). Returns null when the password does not match.
     */
    SapiAccount signIn(String name, String password, String displayname, int loginType) {
        SharedPreferences prefs = prefs();
        String key = "account_" + name;
        JSONObject entry;
        try {
            entry = new JSONObject(prefs.getString(key, "{}"));
            if (!entry.has("uid")) {
                entry.put("uid", String.valueOf(1000000000L + new SecureRandom().nextInt(Integer.MAX_VALUE)));
                if (password != null) {
                    entry.put("pwd", digest(name + ":" + password));
                }
            } else if (password != null && !TextUtils.equals(entry.optString("pwd", null), digest(name + ":" + password))) {
                return null;
            }
        } catch (JSONException e) {
            return null;
        }
        SapiAccount account = new SapiAccount();
        account.uid = entry.optString("uid");
        account.username = name;
        account.displayname = displayname;
        account.portrait = entry.optString("portrait", null);
        account.bduss = account.uid + "_" + UUID.randomUUID().toString().replace("-", "");
        account.setPtoken(UUID.randomUUID().toString().replace("-", ""));
        prefs.edit().putString(key, entry.toString()).putInt(KEY_LAST_LOGIN_TYPE, loginType).apply();
        save(account);
        return account;
    }

    /** Keeps a new portrait URL for the signed-in account (and for its next sign-in). */
    void setPortrait(String url) {
        SapiAccount account = getSession();
        if (account == null) {
            return;
        }
        account.portrait = url;
        save(account);
        String key = "account_" + account.username;
        try {
            JSONObject entry = new JSONObject(prefs().getString(key, "{}"));
            prefs().edit().putString(key, entry.put("portrait", url).toString()).apply();
        } catch (JSONException ignored) {
        }
    }

    public int getLastLoginType() {
        return prefs().getInt(KEY_LAST_LOGIN_TYPE, -1);
    }

    private static String digest(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
