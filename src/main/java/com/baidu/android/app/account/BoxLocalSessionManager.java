/*
 * Lazily creates one shared manager that reads the logged-in account's uid from a local session
 * and turns it into an encoded user key.
 */
package com.baidu.android.app.account;

import com.baidu.searchbox.account.session.BoxLocalSession;
import com.baidu.searchbox.account.utils.SocialEncodeUtils;
import com.baidu.searchbox.common.runtime.AppRuntime;

public class BoxLocalSessionManager {
    public static BoxLocalSessionManager mInstance;
    public BoxLocalSession mLocalSession;

    private BoxLocalSessionManager() {
    }

    /**
     * The outer null check skips the lock once the instance exists; the inner check stops two
     * threads that both saw null from each creating one.
     */
    public static BoxLocalSessionManager getInstance() {
        if (mInstance == null) {
            synchronized (BoxLocalSessionManager.class) {
                if (mInstance == null) {
                    mInstance = new BoxLocalSessionManager();
                }
            }
        }
        return mInstance;
    }

    public String getAccountUid() {
        // The session is built on the first call, from the app context, and reused after that.
        if (this.mLocalSession == null) {
            this.mLocalSession = new BoxLocalSession(AppRuntime.getAppContext());
        }
        if (this.mLocalSession.isLogin()) {
            return this.mLocalSession.getSession("BoxAccount_uid");
        }
        return null;
    }

    // Derives the encoded user key from the logged-in account uid.
    public String getUK() {
        // The uid is passed on as is, so this receives null when logged out.
        return SocialEncodeUtils.getSocialEncryption(getAccountUid(), "baiduuid_");
    }
}
