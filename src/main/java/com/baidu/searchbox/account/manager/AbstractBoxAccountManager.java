/*
 * Implements the shared account operations on top of three sessions that subclasses supply. Login
 * state and session values are read from the local session. Logout clears the cookie and SAPI
 * sessions and then the subclass's account info. Listeners are registered under mLockObj and told
 * of login-state changes on the main thread, through a Handler created on first use. prepare()
 * initializes the SAPI component once and is the first step of logout. After clearing, logout
 * informs the server when params are given, writes a statistic or an online log depending on the
 * logout source, and stores the logout time.
 */
package com.baidu.searchbox.account.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.android.app.account.BoxAccountPreference;
import com.baidu.android.app.account.BoxLocalSessionManager;
import com.baidu.android.app.account.BoxSapiAccountManager;
import com.baidu.android.app.account.PassSapiHelper;
import com.baidu.android.app.account.utils.LogUtils;
import com.baidu.android.common.logging.Log;
import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.IAccountStatusChangedListener;
import com.baidu.searchbox.account.params.LogoutParams;
import com.baidu.searchbox.account.request.AccountStatusRequest;
import com.baidu.searchbox.account.session.BoxCookieSession;
import com.baidu.searchbox.account.session.BoxLocalSession;
import com.baidu.searchbox.account.session.BoxSapiSession;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.config.AppConfig;

import java.util.Collection;
import java.util.HashSet;

/**
 * Account模块内部抽象的AccountManager
 */
public abstract class AbstractBoxAccountManager implements BoxAccountManager {

    public static final boolean DEBUG = AppConfig.isDebug();
    public static final String TAG = "AbstractBoxAccountManager";

    /**
     * Preference key under which logout stores System.currentTimeMillis() of the last completed
     * logout.
     */
    public static final String KEY_ACCOUNT_PREF_LOGOUT_TIME = "pref_key_logout_time";

    public BoxCookieSession mCookieSession;

    public BoxLocalSession mLocalSession;

    public BoxSapiSession mSapiSession;

    public Context mContext;

    /**
     * Guards mListeners in add, remove and the snapshot taken when notifying.
     */
    public Object mLockObj = new Object();

    public Collection<IAccountStatusChangedListener> mListeners;

    /**
     * Set by prepare(); once true, later prepare() calls skip the SAPI initialization.
     */
    public boolean hasPrepared = false;

    public Handler mHandler;

    public AbstractBoxAccountManager() {
        // Takes the context from AppRuntime instead of from a caller.
        mContext = AppRuntime.getAppContext();
        mListeners = new HashSet<>();
    }

    public AbstractBoxAccountManager(Context context) {
        // Keeps the application context rather than the one passed in, so an Activity given here
        // is not held by the manager.
        mContext = context.getApplicationContext();
        mListeners = new HashSet<>();
    }

    /**
     * 获取SapiSession
     */
    public abstract BoxSapiSession getSapiSession();

    /**
     * 获取CookieSession
     */
    public abstract BoxCookieSession getCookieSession();

    /**
     * 获取BDBOXAccountSession
     */
    public abstract BoxLocalSession getLocalSession();

    /**
     * 清除账户信息
     */
    public abstract void clearAccountInfo();

    @Override
    public void logout(LogoutParams param) {
        // Runs before the login check, so the SAPI component is initialized even when the call
        // then returns because no user is logged in.
        prepare();

        if (!isLogin()) {
            return;
        }
        // The uk and both BDUSS values are captured here because the sessions are cleared below
        // and the server request still needs them.
        String uk = BoxLocalSessionManager.getInstance().getUK();
        String userBDUSS = getLocalSession().getSession("BoxAccount_bduss");
        String cookieUserBDUSS = getCookieSession().getSession("BoxAccount_bduss");

        // Because the isLogin() check above passed, this is true here; the new value is read after
        // clearing, so listeners get a before-and-after pair.
        boolean oldLoginStatus = getLocalSession().isLogin();

        getCookieSession().clearAllSession();
        getSapiSession().clearAllSession();

        clearAccountInfo();

        // Listeners run later on the main thread, whichever thread called logout.
        notifyAllLoginStatusChangedListeners(oldLoginStatus, isLogin());

        // notify server logout
        if (param != null) {
            // Sent only when params exist; with null params the server is not told, but the
            // logging below still happens.
            new AccountStatusRequest().userxStatus(param.mLogoutSrc,
                    uk, userBDUSS, cookieUserBDUSS);
        }

        // A logout whose source is settings is recorded as a statistic. Any other source, and null
        // params, are written as a passive_logout online log, with an empty source string when
        // none is known.
        if (param != null && param.mLogoutSrc != null
                && TextUtils.equals(param.mLogoutSrc.getSrc(), "settings")) {

            BoxSapiAccountManager.statisticUBCWithId("727", "success", "logout");
        } else {
            // The last flag is true only for a known source other than get_bduss_expired; null
            // params or a null source give false.
            LogUtils.writeOnlineLog(
                    "passive_logout",
                    param != null && param.mLogoutSrc != null ? param.mLogoutSrc.getSrc() : "",
                    "logout",
                    true,
                    param != null && param.mLogoutSrc != null && !TextUtils.equals(param.mLogoutSrc.getSrc(),
                            "get_bduss_expired"));
        }

        // Reached only after a real logout, so calling logout while logged out leaves the previous
        // time in place.
        BoxAccountPreference.setAccountLongPreference(KEY_ACCOUNT_PREF_LOGOUT_TIME, System.currentTimeMillis());
    }

    @Override
    public boolean isLogin() {
        return getLocalSession().isLogin();
    }

    @Override
    public String getSession(String key, String xpass) {
        return getLocalSession().getSession(key, xpass);
    }

    @Override
    public String getSession(String key) {
        return getLocalSession().getSession(key);
    }

    @Override
    public void addLoginStatusChangedListener(IAccountStatusChangedListener listener) {
        // Null listeners are ignored, and the contains check keeps each listener registered once.
        if (listener == null) {
            return;
        }
        synchronized (mLockObj) {
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    @Override
    public void removeLoginStatusChangedListener(IAccountStatusChangedListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (mLockObj) {
            mListeners.remove(listener);
        }
    }

    public Context getContext() {
        return mContext;
    }

    public void notifyAllLoginStatusChangedListeners(final boolean isOldLoggedIn, final boolean isNewLoggedIn) {
        // Nothing is posted when no listener is registered at call time.
        if (mListeners == null || mListeners.isEmpty()) {
            return;
        }

        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (DEBUG) {
                    Log.i(TAG, "notifyAllLoginStatusChangedListeners");
                }
                Object[] listeners;
                synchronized (mLockObj) {
                    // Copies the set under the lock and loops over the copy, so a callback can add
                    // or remove listeners without disturbing the iteration.
                    listeners = mListeners.toArray();
                }
                for (Object listener : listeners) {
                    if (listener instanceof IAccountStatusChangedListener) {
                        if (DEBUG) {
                            Log.i(TAG, "notifyloginStatusChange listener:" + listener.toString());
                        }

                        ((IAccountStatusChangedListener) listener).onLoginStatusChanged(isOldLoggedIn, isNewLoggedIn);
                    }
                }
            }
        });
    }

    public Handler getHandler() {
        // Bound to the main looper, so every posted notification runs on the UI thread.
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    public void prepare() {
        // Only the first call initializes SAPI with the stored context; later calls just set the
        // flag again.
        if (!hasPrepared) {
            PassSapiHelper.initSapiComponent(mContext);
        }
        hasPrepared = true;
    }

    @Override
    public void release() {
        // Notifications posted earlier but not yet run take their snapshot when they run, so after
        // this they find no listeners.
        if (mListeners != null) {
            mListeners.clear();
        }
    }
}
