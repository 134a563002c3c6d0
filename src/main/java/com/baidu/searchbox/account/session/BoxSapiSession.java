/*
 * Adapts the account session interface onto the shared SapiAccountManager, so callers can use
 * their own key names while the manager holds the login state. Reads turn the ptoken key into a
 * lookup on the current SapiAccount, and mapKey converts the other known keys to the manager's
 * names. Writes copy a BoxAccount into a new SapiAccount and validate it, logging whether the
 * ptoken was empty.
 */
package com.baidu.searchbox.account.session;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.app.account.BoxAccountRuntime;
import com.baidu.android.app.account.PassSapiHelper;
import com.baidu.android.app.account.utils.LogUtils;
import com.baidu.android.common.logging.Log;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.searchbox.account.data.BoxAccount;

public class BoxSapiSession implements BoxAccountSession {
    public static final String TAG = "BoxSapiSession";
    public static boolean DEBUG = BoxAccountRuntime.isDebug();
    public Context          mContext;

    public SapiAccountManager mSapiAccountManager;

    /**
     * The SAPI component is initialised with the context before the manager instance is fetched,
     * so the manager is already set up when it is first used.
     */
    public BoxSapiSession(Context context) {
        mContext = context;
        PassSapiHelper.initSapiComponent(mContext);
        mSapiAccountManager = SapiAccountManager.getInstance();
    }

    /**
     * Returns true whatever logout does; callers cannot tell whether anything was cleared.
     */
    public boolean clearAllSession() {
        if (DEBUG) {
            Log.i(TAG, "clearAllSession:");
        }
        mSapiAccountManager.logout();
        return true;
    }

    @Override
    public boolean isLogin() {
        return mSapiAccountManager.isLogin();
    }

    @Override
    public String getSession(String key, String defValue) {
        // The ptoken key bypasses mapKey and the manager lookup, so defValue is ignored for it and
        // null comes back when there is no current account.
        if(TextUtils.equals(key, "BoxAccount_ptoken")){
            return getPtoken();
        }
        return mSapiAccountManager.getSession(mapKey(key), defValue);
    }

    @Override
    public String getSession(String key) {
        if(TextUtils.equals(key, "BoxAccount_ptoken")){
            return getPtoken();
        }
        return mSapiAccountManager.getSession(mapKey(key));
    }

    /**
     * Reads the ptoken from the current SapiAccount and logs whether it is empty before returning
     * it.
     */
    private String getPtoken(){
        SapiAccount sapiAccount = mSapiAccountManager.getSession();
        if(sapiAccount != null) {
            LogUtils.writeOnlineLog("20210219", "tpl_stoken", "ptoken is null = " + TextUtils.isEmpty(sapiAccount.getPtoken()), 
                                "getPtoken", false, true, false);
            return sapiAccount.getPtoken();   
        }
        return null;
    }
    
    @Override
    public void setSesstion(BoxAccount boxAccount) {
        // A null account is ignored and the stored session stays as it was.
        if(boxAccount != null){
            SapiAccount account = new SapiAccount();
            account.bduss = boxAccount.bduss;
            account.setPtoken(boxAccount.ptoken);
            LogUtils.writeOnlineLog("20210219", "tpl_stoken", "ptoken is null = " + TextUtils.isEmpty(boxAccount.ptoken), 
                                "sapi setSession", true, true, LogUtils.canUploadPtokenLog() && TextUtils.isEmpty(boxAccount.ptoken));
            account.displayname = boxAccount.displayname;
            account.uid = boxAccount.uid;
            SapiAccountManager.getInstance().validate(account);
            LogUtils.writeOnlineLog("sapi_session_changes", "", "setSession", true, false); 
        }
    }

    /**
     * Converts known keys to the manager's key names, e.g. "BoxAccount_uid" becomes "uid"; any
     * other key is passed through unchanged.
     */
    private String mapKey(String key){
        if(TextUtils.equals(key, "BoxAccount_bduss")){
            return "bduss";
        } else if(TextUtils.equals(key, "BoxAccount_displayname")){
            return "displayname";
        } else if(TextUtils.equals(key, "BoxAccount_uid")){
            return "uid";
        }
        return key;
    }
}
