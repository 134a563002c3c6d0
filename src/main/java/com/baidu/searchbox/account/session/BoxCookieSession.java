/*
 * Stores the logged-in account's session as web cookies and account preferences, and reads it
 * back. setSesstion writes BDUSS cookies on each authorized domain and PTOKEN cookies on each
 * ptoken domain; a null account writes expired cookies instead. It then saves display name and uid
 * to preferences and syncs the cookie store. clearAllSession first expires OPENBDUSS cookies and
 * then clears the session the same way. getSession reads bduss and ptoken from the webkit cookie
 * store and uid and display name from preferences; isLogin depends only on a non-empty bduss
 * cookie.
 */
package com.baidu.searchbox.account.session;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.app.account.BoxAccountPreference;
import com.baidu.android.app.account.BoxAccountRuntime;
import com.baidu.android.app.account.IWebKitAbility;
import com.baidu.android.app.account.utils.LogUtils;
import com.baidu.android.common.logging.Log;
import com.baidu.android.common.others.url.UrlUtil;
import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.sapi2.SapiContext;
import com.baidu.sapi2.utils.SapiUtils;
import com.baidu.searchbox.account.data.BoxAccount;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.ubc.UBCManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BoxCookieSession implements BoxAccountSession {
    public static final String BDUSS = "BDUSS";
    public static final String DOMAIN_BAIDU = "https://m.baidu.com";
    public static final String DOMAIN_PTOKEN_STOKEN_PASSPORT = "https://m.passport.baidu.com";
    public static final String DOMAIN_PTOKEN_STOKEN_WAPPASS = "https://m.wappass.baidu.com";
    /**
     * Set once in the static initializer from BoxAccountRuntime.isDebug(), except when the
     * interceptor takes over post-initialization, and used only to gate the Log.i calls below.
     */
    public static boolean DEBUG;
    public static final String KEY_BDUSS = "key_bdu";
    public static final String KEY_DISPLAYNAME = "login_displayname";
    public static final String KEY_SESSION_PREF_7_3_2_UPDATED = "key_cookie_session_pref_7_3_2_updated";
    public static final String KEY_SESSION_PREF_UPDATED = "key_session_pref_updated";
    public static final String KEY_USERID = "login_userid";
    public static final char PERIOD = '.';
    public static final String PRIMARY_DOMAIN = "https://m.baidu.com";
    public static final String PTOKEN = "PTOKEN";
    public static final String SETTINGS_PREF_NAME = "settings";
    public static final String STOKEN = "STOKEN";
    public static final String TAG = "BoxCookieSession";
    public static final String UBC_VALUE_REMOVE = "remove";
    public static final String UBC_VALUE_UPDATE = "update";
    /**
     * Shared interceptor; when it is null, or when its invoke call returns null, each method runs
     * its own body below, otherwise the interceptor's result is returned instead.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Holds the application context rather than the caller's context, so a session kept alive does
     * not pin a short-lived context.
     */
    public Context mContext;

    static {
        // Titan hotfix hook for the class initializer
        ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
        // With no class-init interceptor registered, DEBUG is assigned directly.
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeClinit(-1416470241,
                    "Lcom/baidu/searchbox/account/session/BoxCookieSession;");
            if (result != null) {
                Interceptable interceptor = result.interceptor;
                if (interceptor != null) {
                    $ic = interceptor;
                }
                // Flag bit 1 hands the rest of initialization to invokePostClinit, so DEBUG is
                // left at its default false here unless that call sets it.
                if ((result.flags & 1) != 0) {
                    interceptable.invokePostClinit(-1416470241,
                            "Lcom/baidu/searchbox/account/session/BoxCookieSession;");
                } else {
                    DEBUG = BoxAccountRuntime.isDebug();
                }
            } else {
                DEBUG = BoxAccountRuntime.isDebug();
            }
        } else {
            DEBUG = BoxAccountRuntime.isDebug();
        }
    }

    public BoxCookieSession(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            (initContext.initArgs = new Object[1])[0] = context;
            interceptable.invokeUnInit(65537, initContext);
            int flag = initContext.flag;
            // Flag bit 1 means the interceptor runs the constructor body, so mContext stays null
            // and initWebkit is not called on this path.
            if ((flag & 1) != 0) {
                int initFlag = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65537, initContext);
                return;
            }
        }
        this.mContext = context.getApplicationContext();
        // Webkit is set up here because every cookie read and write below goes through
        // IWebKitAbility.
        initWebkit();
    }

    private void initWebkit() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(65540, this) == null) {
            IWebKitAbility.Impl.get().initWebkit();
        }
    }

    @Override // com.baidu.searchbox.account.session.BoxAccountSession
    public boolean isLogin() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // Only the bduss cookie decides login state: a missing or empty BDUSS cookie gives false
        // even if uid and display name are still stored.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048580, this)) == null) ? !TextUtils.isEmpty(getSession("BoxAccount_bduss")) : invokeV.booleanValue;
    }

    public boolean clearAllSession() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048576, this)) != null) {
            return invokeV.booleanValue;
        }
        if (DEBUG) {
            Log.i(TAG, "clearAllSession:");
        }
        // OPENBDUSS cookies are expired before setSesstion(null) expires BDUSS and PTOKEN and
        // nulls the stored display name and uid; the own body always reports true.
        clearOpenBduss();
        setSesstion(null);
        return true;
    }

    public void clearOpenBduss() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            List<String> openBdussDomains = SapiContext.getInstance().getOpenBdussDomains();
            // Each OPENBDUSS domain gets a cookie valued deleted with expiry 0 on its www host,
            // which replaces and expires any existing cookie.
            for (String domain : openBdussDomains) {
                String url = "https://www." + domain;
                String cookieStr = getCookieStr(domain, "OPENBDUSS", "deleted", 0L);
                IWebKitAbility.Impl.get().setCookie(url, cookieStr);
            }
        }
    }

    @Override // com.baidu.searchbox.account.session.BoxAccountSession
    public void setSesstion(BoxAccount boxAccount) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048581, this, boxAccount) == null) {
            // a null account clears the session cookies
            String operate = boxAccount == null ? "Clear_Set_Session" : "Set_Session";
            String uid = null;
            String bduss;
            String ptoken;
            String displayname;
            if (boxAccount != null) {
                bduss = boxAccount.bduss;
                ptoken = boxAccount.ptoken;
                displayname = boxAccount.displayname;
                uid = boxAccount.uid;
            } else {
                ptoken = null;
                bduss = null;
                displayname = null;
            }
            // Cookies are written first, then preferences, and cookieSync runs last so the cookie
            // store persists all the writes made above.
            setBdussCookie(bduss, operate);
            setPtokenCookie(ptoken, operate);
            // The log is uploaded only when ptoken uploads are allowed, operate is Set_Session and
            // ptoken is empty, that is, a real login that arrived without a ptoken.
            LogUtils.writeOnlineLog("20210219", "tpl_stoken", String.format("setPtokenCookie ptoken is null = %s, funName = %s", Boolean.valueOf(TextUtils.isEmpty(ptoken)), operate), "cookie setSession", true, true, LogUtils.canUploadPtokenLog() && TextUtils.equals(operate, "Set_Session") && TextUtils.isEmpty(ptoken));
            BoxAccountPreference.setAccountStringPreference(KEY_DISPLAYNAME, displayname);
            // For a cleared session uid and display name are null, so both preferences are
            // overwritten with null.
            BoxAccountPreference.setAccountStringPreference(KEY_USERID, uid);
            IWebKitAbility.Impl.get().cookieSync();
        }
    }

    @Override // com.baidu.searchbox.account.session.BoxAccountSession
    public String getSession(String key, String defValue) {
        InterceptResult invokeLL;
        String cookieValue;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLL = interceptable.invokeLL(1048579, this, key, defValue)) != null) {
            return (String) invokeLL.objValue;
        }
        // Keys are matched exactly; bduss and ptoken come from live cookies while uid and display
        // name come from preferences written by setSesstion.
        if (TextUtils.equals(key, "BoxAccount_bduss")) {
            cookieValue = IWebKitAbility.Impl.get().getCookieValue("https://m.baidu.com", "BDUSS");
        } else if (TextUtils.equals(key, "BoxAccount_ptoken")) {
            // The wappass domain is tried first and the passport domain only when that value is
            // null or empty.
            cookieValue = IWebKitAbility.Impl.get().getCookieValue(DOMAIN_PTOKEN_STOKEN_WAPPASS, "PTOKEN");
            if (TextUtils.isEmpty(cookieValue)) {
                cookieValue = IWebKitAbility.Impl.get().getCookieValue(DOMAIN_PTOKEN_STOKEN_PASSPORT, "PTOKEN");
            }
            LogUtils.writeOnlineLog("20210219", "tpl_stoken", "ptoken is null = " + TextUtils.isEmpty(cookieValue), "getSession", false, false, LogUtils.canUploadPtokenLog() && TextUtils.isEmpty(cookieValue));
        } else if (TextUtils.equals(key, "BoxAccount_uid")) {
            cookieValue = BoxAccountPreference.getAccountStringPreference(KEY_USERID, defValue);
        } else {
            // Any other key yields null, which falls through to defValue.
            cookieValue = TextUtils.equals(key, "BoxAccount_displayname") ? BoxAccountPreference.getAccountStringPreference(KEY_DISPLAYNAME, defValue) : null;
        }
        // Only null falls back: getSession("BoxAccount_bduss", "x") returns "x" when no cookie
        // exists, but an empty cookie value is returned as an empty string.
        return cookieValue != null ? cookieValue : defValue;
    }

    @Override // com.baidu.searchbox.account.session.BoxAccountSession
    public String getSession(String key) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // Delegates with a null default, so unknown or absent keys return null.
        return (interceptable == null || (invokeL = interceptable.invokeL(1048578, this, key)) == null) ? getSession(key, null) : (String) invokeL.objValue;
    }

    private String getCookieStr(String domain, String name, String value, long expires) {
        InterceptResult invokeCommon;
        Interceptable interceptable = $ic;
        // Called with value deleted and expiry 0 to build the expiring cookie used for every
        // removal in this class.
        return (interceptable == null || (invokeCommon = interceptable.invokeCommon(65539, this, new Object[]{domain, name, value, Long.valueOf(expires)})) == null) ? UrlUtil.getCookieStr(domain, name, value, expires) : (String) invokeCommon.objValue;
    }

    private void setBdussCookie(String bduss, String operate) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(65541, this, bduss, operate) == null) {
            if (DEBUG) {
                Log.i(TAG, "setBdussCookie");
            }
            List<String> authorizedDomains = SapiUtils.getAuthorizedDomains();
            if (DEBUG) {
                Log.i(TAG, "setBdussCookie getAuthorizedDomains:" + authorizedDomains);
            }
            // A null domain list returns early, so no BDUSS cookie is written and no UBC event is
            // sent.
            if (authorizedDomains == null) {
                return;
            }
            String cookieStr = null;
            for (String domain : authorizedDomains) {
                // Null and empty bduss are both treated as removal.
                if (TextUtils.isEmpty(bduss)) {
                    cookieStr = getCookieStr(domain, "BDUSS", "deleted", 0L);
                } else {
                    cookieStr = SapiUtils.buildBDUSSCookie(domain, bduss);
                }
                // BDUSS is written to both the https and http www host of each domain so either
                // scheme sees the same session.
                IWebKitAbility.Impl.get().setCookieManualWithBdussOperate("https://www." + domain, cookieStr, false, operate);
                IWebKitAbility.Impl.get().setCookieManualWithBdussOperate("http://www." + domain, cookieStr, false, operate);
            }
            // One event is sent per call after the loop, typed remove for an empty bduss and
            // update otherwise.
            UBCManager uBCManager = ServiceManager.getService(UBCManager.SERVICE_REFERENCE);
            JSONObject jSONObject = new JSONObject();
            try {
                if (TextUtils.isEmpty(bduss)) {
                    jSONObject.put("type", "remove");
                } else {
                    jSONObject.put("type", "update");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            uBCManager.onEvent("1356", jSONObject);
        }
    }

    private void setPtokenCookie(String ptoken, String operate) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(65542, this, ptoken, operate) == null) {
            String cookieStr = null;
            if (DEBUG) {
                Log.i(TAG, "setPtokenCookie ");
            }
            List<String> authorizedDomainsForPtoken = SapiUtils.getAuthorizedDomainsForPtoken();
            if (DEBUG) {
                Log.i(TAG, "setPtokenCookie getAuthorizedDomainsForPtoken:" + authorizedDomainsForPtoken);
            }
            // With no ptoken domains the method returns before writing any PTOKEN cookie.
            if (authorizedDomainsForPtoken == null) {
                return;
            }
            for (String domain : authorizedDomainsForPtoken) {
                if (TextUtils.isEmpty(ptoken)) {
                    cookieStr = getCookieStr(domain, "PTOKEN", "deleted", 0L);
                } else {
                    cookieStr = SapiUtils.buildPtokenCookie(domain, ptoken);
                }
                // Unlike BDUSS, the ptoken cookie is set only on the http www host of each domain.
                IWebKitAbility.Impl.get().setCookieManualWithBdussOperate("http://www." + domain, cookieStr, false, operate);
            }
        }
    }

    private String getBduss() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // Reads the bduss stored under key_bdu in the private settings preferences file, returning
        // an empty string when none is stored.
        return (interceptable == null || (invokeV = interceptable.invokeV(65538, this)) == null) ? this.mContext.getSharedPreferences("settings", 0).getString(KEY_BDUSS, "") : (String) invokeV.objValue;
    }
}
