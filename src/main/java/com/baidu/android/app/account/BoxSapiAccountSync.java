/*
 * Keeps three account session stores (the sapi session, the local session and the cookie session)
 * in step, so that a login or logout seen in one is carried to the others. syncCheck is the main
 * entry: it reads all three login flags once, first reconciles local with sapi, then reconciles
 * local with cookie. Cookie mismatches go either to cookieLoginSync, which imports the cookie
 * account (fetching missing fields from the server), or to cookieLogoutSync, which asks the server
 * whether the local bduss is still valid and copies it to the cookie or logs out. boxLoginSync
 * pushes the sapi account into local and cookie. All work goes through one lazily built singleton
 * whose session references are captured in its constructor.
 */
package com.baidu.android.app.account;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.app.account.utils.LogUtils;
import com.baidu.android.common.logging.Log;
import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.IGetBoxAccountListener;
import com.baidu.searchbox.account.data.BoxAccount;
import com.baidu.searchbox.account.data.UserAccountActionItem;
import com.baidu.searchbox.account.manager.LaunchLoginGuideDialogManager;
import com.baidu.searchbox.account.params.LogoutParams;
import com.baidu.searchbox.account.request.AccountStatusRequest;
import com.baidu.searchbox.account.session.BoxCookieSession;
import com.baidu.searchbox.account.session.BoxLocalSession;
import com.baidu.searchbox.account.session.BoxSapiSession;
import com.baidu.searchbox.account.utils.SocialEncodeUtils;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.ubc.UBCManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own beyond the manager and session references taken at construction; every
 * sync method reads and writes those shared stores.
 */
public final class BoxSapiAccountSync implements BoxAccountSync {
    /**
     * Read once when the class loads, so changing the runtime debug flag later has no effect here.
     */
    public static final boolean DEBUG = BoxAccountRuntime.isDebug();
    public static final String UBC_TYPE_DIFF = "diff";
    public static final String TAG = "BoxSapiAccountSync";
    /**
     * Guarded by the class lock in getInstance and releaseInstance.
     */
    public static BoxSapiAccountSync mInstance;
    public Context mContext;
    public BoxSapiAccountManager mSapiAccountManager;
    public BoxCookieSession mCookieSession;
    public BoxSapiSession mSapiSession;
    public BoxLocalSession mLocalSession;
    public static final String SOURCE_WEBLOGOUT = "webLogout";
    public static final String SOURCE_COOKIE_BDUSS_EXPIRED = "cookie_bduss_expired";

    private BoxSapiAccountSync() {
        mContext = AppRuntime.getAppContext();
        // The registered account service is cast to BoxSapiAccountManager, so any other
        // implementation behind that reference fails here with a ClassCastException.
        mSapiAccountManager = (BoxSapiAccountManager) ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
        mCookieSession = mSapiAccountManager.getCookieSession();
        mSapiSession = mSapiAccountManager.getSapiSession();
        mLocalSession = mSapiAccountManager.getLocalSession();
    }

    /**
     * The passed context is not used; the instance always takes the application context from
     * AppRuntime.
     */
    public static BoxAccountSync getInstance(Context context) {
        synchronized (BoxSapiAccountSync.class) {
            if (mInstance == null) {
                mInstance = new BoxSapiAccountSync();
            }
            return mInstance;
        }
    }

    /**
     * After this, the next getInstance builds a new instance and re-reads the sessions from the
     * manager.
     */
    public static void releaseInstance() {
        synchronized (BoxSapiAccountSync.class) {
            if (mInstance != null) {
                mInstance = null;
            }
        }

    }

    @Override
    public void boxLoginSync(final UserAccountActionItem item) {
        // Read before boxLoginSync rewrites the local session, so the status request receives the
        // value from before the sync.
        final String localUK = BoxLocalSessionManager.getInstance().getUK();
        boxLoginSync();
        // The status request is only sent when the sapi session is logged in after the sync.
        if (mSapiSession.isLogin()) {
            AccountStatusRequest request = new AccountStatusRequest();
            request.userxStatus(item, localUK);
        }
    }

    @Override
    public void boxLoginSync() {

        // localLogin only feeds the debug log; the copy below depends on the sapi flag alone.
        boolean localLogin = mLocalSession.isLogin();
        boolean sessionLongin = mSapiSession.isLogin();
        if (DEBUG) {
            Log.i(TAG, "boxLoginSync localLogin:" + localLogin + ",sapiLogin:" + sessionLongin);
        }
        // Copies bduss, ptoken, displayname and uid from sapi into local and cookie; when sapi is
        // logged out nothing is cleared.
        if (sessionLongin) {
            BoxAccount boxAccount = new BoxAccount();
            boxAccount.bduss = mSapiSession.getSession("BoxAccount_bduss");
            boxAccount.ptoken = mSapiSession.getSession("BoxAccount_ptoken");
            // The final flag is true only when ptoken is empty and LogUtils allows uploading that
            // log.
            LogUtils.writeOnlineLog("20210219", "tpl_stoken",
                    "ptoken is null = " + TextUtils.isEmpty(boxAccount.ptoken), "boxLoginSync", true, true, LogUtils.canUploadPtokenLog() && TextUtils.isEmpty(boxAccount.ptoken));
            boxAccount.displayname = mSapiSession.getSession("BoxAccount_displayname");
            boxAccount.uid = mSapiSession.getSession("BoxAccount_uid");
            mLocalSession.setSesstion(boxAccount);
            mCookieSession.setSesstion(boxAccount);
        }
    }

    private void cookieDiffSync(UserAccountActionItem src) {
        if (DEBUG) {
            Log.i(TAG, "cookieDiffSync src:" + src);
        }
        // In guest-login state the cookie account replaces the local one; otherwise the local
        // bduss is checked with the server before the cookie is touched.
        if (mSapiAccountManager.isGuestLogin()) {
            cookieLoginSync(src);
        } else {
            cookieLogoutSync(src);
        }
    }

    private void cookieLogoutSync(final UserAccountActionItem item) {
        if (DEBUG) {
            Log.i(TAG, "cookieLogoutSync");
        }
        // Captured before the asynchronous check, so case 0 copies the bduss that was checked even
        // if the local session changes meanwhile; the other fields are read when the callback
        // runs.
        final String localBduss = mLocalSession.getSession("BoxAccount_bduss");
        AccountStatusRequest request = new AccountStatusRequest();
        request.checkBdussOnly(new OnBdussCheckListener() {
            @Override
            public void onResult(int status) {
                // Any status other than 0 or 1 leaves every session unchanged.
                switch (status) {
                    // bduss still valid: copy the local account into the cookie
                    case 0:
                        BoxAccount boxAccount = new BoxAccount();
                        boxAccount.bduss = localBduss;
                        boxAccount.ptoken = mLocalSession.getSession("BoxAccount_ptoken");
                        LogUtils.writeOnlineLog("20210219", "tpl_stoken", "ptoken is null = " + TextUtils.isEmpty(boxAccount.ptoken), "cookieLogoutSync", false, true, false);
                        boxAccount.displayname = mLocalSession.getSession("BoxAccount_displayname");
                        boxAccount.uid = mLocalSession.getSession("BoxAccount_uid");
                        mCookieSession.setSesstion(boxAccount);
                        break;
                    // bduss expired: log out
                    case 1:
                        // Logout source: a null item gives a NATIVE item with src
                        // "web_bduss_expired"; a non-logout item gives a WEBVIEW item carrying the
                        // item's src; an item that is already a logout leaves this null, so the
                        // builder receives null.
                        UserAccountActionItem logoutActionItem = null;
                        if (item != null) {
                            if (!TextUtils.equals(item.getAction(), UserAccountActionItem.UserAccountAction.LOGOUT.getName())) {
                                logoutActionItem = new UserAccountActionItem(UserAccountActionItem.UserAccountAction.LOGOUT, UserAccountActionItem.UserAccountType.WEBVIEW, item.getSrc());
                            }
                        } else {
                            logoutActionItem = new UserAccountActionItem(UserAccountActionItem.UserAccountAction.LOGOUT, UserAccountActionItem.UserAccountType.NATIVE, "web_bduss_expired");
                        }
                        LogoutParams.Builder builder = new LogoutParams.Builder();
                        LogoutParams params = builder.setLogoutSrc(logoutActionItem).build();
                        BoxAccountManager manager = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
                        manager.logout(params);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void cookieLoginSync(UserAccountActionItem src) {
        if (DEBUG) {
            Log.i(TAG, "cookieLoginSync");
        }
        // A default item keeps the getSrc calls below non-null; its src "cookie_login_sync" is
        // also what enables the diff event in onSuccess.
        if (src == null) {
            src = new UserAccountActionItem(UserAccountActionItem.UserAccountAction.LOGIN, UserAccountActionItem.UserAccountType.NATIVE, "cookie_login_sync");
        }
        LogUtils.writeOnlineLog("sync_cookie_2_local", src.getSrc(), "cookieLoginSync", true, false);
        String bduss = mCookieSession.getSession("BoxAccount_bduss");
        // With no cookie bduss nothing is written and the method returns before the login-guide
        // version is recorded.
        if (TextUtils.isEmpty(bduss)) {
            return;
        }
        BoxAccount boxAccount = new BoxAccount();
        boxAccount.bduss = bduss;
        // Local gets a bduss-only account at once, before the other fields are known.
        mLocalSession.setSesstion(boxAccount);
        String ptoken = mCookieSession.getSession("BoxAccount_ptoken");
        String uid = mCookieSession.getSession("BoxAccount_uid");
        String displayname = mCookieSession.getSession("BoxAccount_displayname");
        // If either uid or displayname is missing the account is completed from the server;
        // otherwise the cookie values are used directly.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(displayname)) {
            final UserAccountActionItem finalSrc = src;
            mSapiAccountManager.getAccountInfoFromServer(new IGetBoxAccountListener() {

                @Override
                public void onSuccess(final BoxAccount boxAccount) {
                    UBCManager ubcManager = ServiceManager.getService(UBCManager.SERVICE_REFERENCE);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        String localBduss = mLocalSession.getSession("BoxAccount_bduss");
                        String cookieBduss = mCookieSession.getSession("BoxAccount_bduss");
                        // Local was set to the cookie bduss at the start, so the diff event fires
                        // only if one of them changed while the request was in flight, and only
                        // for the default source.
                        if (TextUtils.equals("cookie_login_sync", finalSrc.getSrc()) && !TextUtils.equals(localBduss, cookieBduss)) {
                            jsonObject.put("type", UBC_TYPE_DIFF);
                            ubcManager.onEvent("1356", jsonObject);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // bduss and ptoken are re-read from the cookie now rather than reusing the
                    // values read before the request.
                    String bduss = mCookieSession.getSession("BoxAccount_bduss");
                    BoxAccount newBoxAccount = new BoxAccount();
                    newBoxAccount.setBduss(bduss);
                    String ptoken = mCookieSession.getSession("BoxAccount_ptoken");
                    newBoxAccount.setPtoken(ptoken);
                    LogUtils.writeOnlineLog("20210219", "tpl_stoken", "ptoken is null = " + TextUtils.isEmpty(newBoxAccount.ptoken), "cookieLoginSync1", false, true, false);
                    newBoxAccount.setDisplayname(boxAccount.getDisplayname());
                    String uk = boxAccount.getUk();
                    // uid is derived from the server's uk through SocialEncodeUtils with the
                    // "baiduuid_" prefix.
                    String uid = SocialEncodeUtils.getSocialDecrypt(uk, "baiduuid_");
                    newBoxAccount.setUid(uid);
                    LogUtils.writeOnlineLog("sync_cookie_2_local", "uk =" + uk, "cookieLoginSync", false, false);
                    // All three stores get the same account before boxLoginSync copies sapi back
                    // into local and cookie and, since sapi is now logged in, sends the status
                    // request.
                    mCookieSession.setSesstion(newBoxAccount);
                    mLocalSession.setSesstion(newBoxAccount);
                    mSapiSession.setSesstion(newBoxAccount);
                    boxLoginSync(finalSrc);
                    // Listeners are notified only after the stores agree.
                    mSapiAccountManager.notifyAllLoginStatusChangedListeners(false, true);
                }

                @Override
                public void onFailed(int errorCode) {
                    // On failure only the cookie is cleared; the local session keeps the
                    // bduss-only account written earlier.
                    mCookieSession.clearAllSession();
                }
            });
        } else {
            // Fast path: the cookie already has all four fields, so they go straight to sapi and
            // local without notifying listeners.
            BoxAccount currentAccount = new BoxAccount();
            currentAccount.bduss = bduss;
            currentAccount.ptoken = ptoken;
            LogUtils.writeOnlineLog("20210219", "tpl_stoken", "ptoken is null = " + TextUtils.isEmpty(currentAccount.ptoken), "cookieLoginSync2", false, true, false);
            currentAccount.displayname = displayname;
            currentAccount.uid = uid;
            mSapiSession.setSesstion(currentAccount);
            mLocalSession.setSesstion(currentAccount);
        }
        // On the server path this runs before the callback, so the version is recorded whether or
        // not the fetch succeeds.
        LaunchLoginGuideDialogManager.recordLoginGuideVersionAndFlushWarmVersion();
    }

    @Override
    public void syncCheck() {
        // A null source lets the cookie helpers substitute their own defaults.
        syncCheck(null);
    }

    @Override
    public void syncCheck(UserAccountActionItem src) {
        if (DEBUG) {
            Log.i(TAG, "syncCheck src:" + src);
        }
        // The three flags are read once; the cookie phase below uses these values even if the
        // first phase changed a session, though it re-reads bduss values.
        boolean sapiLogin = mSapiSession.isLogin();
        boolean cookieLogin = mCookieSession.isLogin();
        boolean localLogin = mLocalSession.isLogin();
        if (DEBUG) {
            Log.i(TAG, "syncCheck sapi:" + sapiLogin + ",local:" + localLogin + ",cookie:" + cookieLogin);
        }
        // Example: local bduss "A", sapi bduss "B": local is overwritten with the sapi account,
        // and the cookie phase then compares the cookie against "B".
        if (localLogin && sapiLogin) {
            String defaultBduss = mLocalSession.getSession("BoxAccount_bduss");
            String sapiBduss = mSapiSession.getSession("BoxAccount_bduss");
            if (!TextUtils.equals(defaultBduss, sapiBduss)) {
                BoxAccount boxAccount = new BoxAccount();
                boxAccount.bduss = mSapiSession.getSession("BoxAccount_bduss");
                boxAccount.uid = mSapiSession.getSession("BoxAccount_uid");
                boxAccount.displayname = mSapiSession.getSession("BoxAccount_displayname");
                boxAccount.ptoken = mSapiSession.getSession("BoxAccount_ptoken");
                LogUtils.writeOnlineLog("20210219", "tpl_stoken", "ptoken is null = " + TextUtils.isEmpty(boxAccount.ptoken), "syncCheck1", true, true, LogUtils.canUploadPtokenLog() && TextUtils.isEmpty(boxAccount.ptoken));
                mLocalSession.setSesstion(boxAccount);
            }
        } else if (localLogin) {
            BoxAccount boxAccount = new BoxAccount();
            boxAccount.bduss = mLocalSession.getSession("BoxAccount_bduss");
            boxAccount.uid = mLocalSession.getSession("BoxAccount_uid");
            boxAccount.displayname = mLocalSession.getSession("BoxAccount_displayname");
            boxAccount.ptoken = mLocalSession.getSession("BoxAccount_ptoken");
            LogUtils.writeOnlineLog("20210219", "tpl_stoken", "ptoken is null = " + TextUtils.isEmpty(boxAccount.ptoken), "syncCheck2", true, true, false);
            mSapiSession.setSesstion(boxAccount);
        } else if (sapiLogin) {
            boolean hasSilentAccount = PassSapiHelper.hasSilentAccount(mContext);
            if (hasSilentAccount) {
                String silentSrc = PassSapiHelper.getShareSrc();
                if (TextUtils.isEmpty(silentSrc)) {
                    // A missing share source becomes an empty string so the item always has a
                    // non-null src.
                    silentSrc = "";
                }
                // Replaces the caller's src, so the cookie phase below also sees the share item.
                src = new UserAccountActionItem(UserAccountActionItem.UserAccountAction.LOGIN, UserAccountActionItem.UserAccountType.SHARE, silentSrc);
                if (DEBUG) {
                    Log.d(TAG, "onSilentShare: from dead, src=" + silentSrc);
                }
                // The flag is cleared before syncing so a later syncCheck does not replay the same
                // share login.
                PassSapiHelper.setHasSilentAccount(mContext, false);
                boxLoginSync(src);
                mSapiAccountManager.getAccountInfoFromServer(new IGetBoxAccountListener() {

                    @Override
                    public void onSuccess(BoxAccount boxAccount) {
                        // Both callbacks notify the same way: listeners hear of the login whenever
                        // sapi is still logged in, whatever the fetch returned.
                        if (mSapiSession.isLogin()) {
                            mSapiAccountManager.notifyAllLoginStatusChangedListeners(true, true);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        if (mSapiSession.isLogin()) {
                            mSapiAccountManager.notifyAllLoginStatusChangedListeners(true, true);
                        }
                    }
                });
            } else {
                LogoutParams logoutParams = new LogoutParams.Builder().setLogoutSrc(new UserAccountActionItem(UserAccountActionItem.UserAccountAction.LOGOUT, UserAccountActionItem.UserAccountType.NATIVE, "account_sync")).build();
                mSapiAccountManager.logout(logoutParams);
            }
        }
        // Second phase: local against cookie, using the flags read before the first phase.
        if (localLogin && cookieLogin) {
            String defaultBduss = mLocalSession.getSession("BoxAccount_bduss");
            String cookieBduss = mCookieSession.getSession("BoxAccount_bduss");
            if (!TextUtils.equals(cookieBduss, defaultBduss)) {
                cookieDiffSync(src);
            }
        } else if (!localLogin && cookieLogin) {
            cookieLoginSync(src);
        } else if (localLogin && !cookieLogin) {
            String defaultBduss = mLocalSession.getSession("BoxAccount_bduss");
            String cookieBduss = mCookieSession.getSession("BoxAccount_bduss");
            if (!TextUtils.equals(cookieBduss, defaultBduss)) {
                cookieLogoutSync(src);
            }
        }
    }


    @Override
    public void localCookieSync() {
        // Only when the manager reports login under LOGIN_FLAG_ALL is the current account pushed
        // into the cookie.
        if (mSapiAccountManager.isLogin(BoxAccountManager.LOGIN_FLAG_ALL)) {
            BoxAccount currentAccount = mSapiAccountManager.getBoxAccount();
            // A null cookie session or account is logged as an error instead of being written.
            if (mCookieSession == null || currentAccount == null) {
                LogUtils.writeOnlineLog("sync_cookie_error", "login but account is null", "localCookieSync", true, true);
            } else {
                mCookieSession.setSesstion(currentAccount);
            }
        }
    }
}
