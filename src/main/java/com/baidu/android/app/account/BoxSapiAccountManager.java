/*
 * Provides the app's account service over the passport SDK and keeps the signed-in profile in the
 * static mBoxAccount, which is shared by every instance. The session objects are built lazily from
 * mContext. getBoxAccount rebuilds the cached profile from the account preferences whenever the
 * session BDUSS changes. Login entry points run prepare() and then hand the request to a new
 * BoxLoginBridge. Pages that need a full (non-guest) account first run combineLogin with a
 * listener that carries the original arguments. The SMS, token, face and page methods wrap SDK
 * callbacks around the caller's listener, and the address and invoice paths also record a UBC
 * statistic event.
 */
package com.baidu.android.app.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.android.app.account.utils.LogUtils;
import com.baidu.pass.biometrics.face.liveness.PassFaceRecogManager;
import com.baidu.pass.biometrics.face.liveness.result.PassFaceRecogResult;
import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.dto.FaceIDVerifyDTO;
import com.baidu.sapi2.dto.RealNameDTO;
import com.baidu.sapi2.ecommerce.dto.AddressManageDTO;
import com.baidu.sapi2.ecommerce.dto.InvoiceBuildDTO;
import com.baidu.sapi2.result.GetCaptchaResult;
import com.baidu.sapi2.result.GetDynamicPwdResult;
import com.baidu.sapi2.result.DynamicPwdLoginResult;
import com.baidu.sapi2.result.OAuthResult;
import com.baidu.sapi2.utils.SapiUtils;
import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.IAccountFaceRecogCallback;
import com.baidu.searchbox.account.IAccountLoginListener;
import com.baidu.searchbox.account.IAccountRequestListener;
import com.baidu.searchbox.account.IAccountToolsCallback;
import com.baidu.searchbox.account.IAddressManageCallback;
import com.baidu.searchbox.account.ICheckUserFaceIdCallback;
import com.baidu.searchbox.account.IGetBoxAccountListener;
import com.baidu.searchbox.account.IGetContactsCallback;
import com.baidu.searchbox.account.IGetOpenBdussCallback;
import com.baidu.searchbox.account.IGetTplStokenCallback;
import com.baidu.searchbox.account.ILoginResultListener;
import com.baidu.searchbox.account.IOneKeyLoginCallback;
import com.baidu.searchbox.account.ISapiCallback;
import com.baidu.searchbox.account.IShareLoginInfoCallback;
import com.baidu.searchbox.account.IVerifyUserFaceIDListener;
import com.baidu.searchbox.account.IWeb2NativeLoginCallback;
import com.baidu.searchbox.account.IWebModifyPwdCallback;
import com.baidu.searchbox.account.LoginInfoCallback;
import com.baidu.searchbox.account.address.BoxAddressBuildDTO;
import com.baidu.searchbox.account.component.AccountComponentConfig;
import com.baidu.searchbox.account.component.LoginResultListener;
import com.baidu.searchbox.account.data.BoxAccount;
import com.baidu.searchbox.account.data.UserAccountActionItem;
import com.baidu.searchbox.account.dialog.NickNameDialogManager;
import com.baidu.searchbox.account.invoicebuild.BoxInvoiceBuildCallback;
import com.baidu.searchbox.account.invoicebuild.BoxInvoiceBuildDTO;
import com.baidu.searchbox.account.manager.AbstractBoxAccountManager;
import com.baidu.searchbox.account.manager.AccountLoginDialogManager;
import com.baidu.searchbox.account.params.LoginParams;
import com.baidu.searchbox.account.request.AccountGetRequest;
import com.baidu.searchbox.account.request.AccountNicknamePopupRequest;
import com.baidu.searchbox.account.request.AccountSaveRequest;
import com.baidu.searchbox.account.result.BoxFaceRecogResult;
import com.baidu.searchbox.account.result.BoxOneKeyLoginResult;
import com.baidu.searchbox.account.result.BoxShareLoginResult;
import com.baidu.searchbox.account.result.LoginResult;
import com.baidu.searchbox.account.session.BoxCookieSession;
import com.baidu.searchbox.account.session.BoxLocalSession;
import com.baidu.searchbox.account.session.BoxSapiSession;
import com.baidu.searchbox.account.userinfo.activity.AccountNickNameActivity;
import com.baidu.searchbox.location.LocationListener;
import com.baidu.ubc.UBCManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The account service over the passport SDK: login in all its forms (through BoxLoginBridge),
 * the three session stores (SDK, local preferences, web cookies), the profile on the account
 * server, and the passport pages (address, invoice, real name, face, password...). The signed-in
 * profile is cached in mBoxAccount.
 */
public class BoxSapiAccountManager extends AbstractBoxAccountManager {
    public static final String TAG = "BoxSapiAccountManager";
    /**
     * Static, so all instances see the same cache. getBoxAccount rebuilds it when the session
     * BDUSS no longer matches and sets it to null when nobody is logged in; clearAccountInfo also
     * drops it.
     */
    public static BoxAccount mBoxAccount;
    /**
     * Returned as is by getLocalOneKeyInfo, so callers must handle null.
     */
    public static BoxOneKeyLoginResult mLocalOneKeyResult;
    /**
     * Overwritten by every getShareLoginInfo lookup, so it always holds the latest answer,
     * including a null one.
     */
    public static BoxShareLoginResult mShareLoginResult;
    public LocationListener mLocationListener;

    /** Legacy SMS code request. */
    public interface OnGetDynamicPwdListener {
        void onSuccess();

        void onNetworkFailed();

        void onSystemError(int errorCode);
    }

    /** SMS code request that may ask for a captcha first. */
    public interface OnGetDynamicPwdNeedCaptchaListener {
        /**
         * Fires before the request, with onFinish closing it.
         */
        void onStart();

        void onFinish();

        void onSuccess(GetDynamicPwdResult result);

        void onFailure(GetDynamicPwdResult result);

        /**
         * Called instead of onSuccess when the server wants a captcha. getCaptcha fetches one, and
         * the overload of getDynamicPwd that takes a captcha sends the request again.
         */
        void onCaptchaRequired(GetDynamicPwdResult result);
    }

    /**
     * Fetches the captcha used by the captcha variant of getDynamicPwd.
     */
    public interface OnGetCaptchaListener {
        void onStart();

        void onFinish();

        void onSuccess(GetCaptchaResult result);

        void onFailure(GetCaptchaResult result);
    }

    /** Legacy phone + SMS code login. */
    public interface OnSmsLoginListener {
        void onSuccess();

        void onNetworkFailed();

        void onSystemError(int errorCode);
    }

    /** Phone + SMS code login. */
    public interface OnDynamicSmsLoginListener {
        void onStart();

        void onFinish();

        void onSuccess();

        /**
         * Receives the SDK result, so the caller can read its code and message.
         */
        void onFailure(DynamicPwdLoginResult result);
    }

    public BoxSapiAccountManager() {
        super();
    }

    // ---- sessions ----

    @Override
    public BoxSapiSession getSapiSession() {
        // Built on first use from mContext, so mContext must be set before the first call; later
        // calls reuse the same instance.
        if (mSapiSession == null) {
            mSapiSession = new BoxSapiSession(mContext);
        }
        return mSapiSession;
    }

    @Override
    public BoxCookieSession getCookieSession() {
        // Same lazy pattern as the SDK session: one instance per manager, created on demand.
        if (mCookieSession == null) {
            mCookieSession = new BoxCookieSession(mContext);
        }
        return mCookieSession;
    }

    @Override
    public BoxLocalSession getLocalSession() {
        // Backs getSession, so every session read in this class goes through this one object.
        if (mLocalSession == null) {
            mLocalSession = new BoxLocalSession(mContext);
        }
        return mLocalSession;
    }

    /** Drops the local session and the cached profile. */
    @Override
    public void clearAccountInfo() {
        // The preferences are cleared as well, so a later rebuild in getBoxAccount cannot pick up
        // the previous user's profile fields.
        getLocalSession().setSesstion(null);
        mBoxAccount = null;
        BoxAccountPreference.clear();
    }

    @Override
    public boolean isLogin(int flag) {
        // A user who is not logged in fails every flag. With LOGIN_FLAG_NOT_GUEST a guest also
        // fails; any other flag accepts a guest. For example, a logged-in guest gets false for
        // LOGIN_FLAG_NOT_GUEST and true for LOGIN_FLAG_ALL.
        if (!isLogin()) {
            return false;
        }
        return flag != LOGIN_FLAG_NOT_GUEST || !isGuestLogin();
    }

    /** A guest account is one the server marks as incomplete (no phone bound). */
    @Override
    public boolean isGuestLogin() {
        // The flag defaults to false, so a missing preference counts as a full account.
        return isLogin() && BoxAccountPreference.getAccountBooleanPreference("user_login_is_incompleteUser_key", false);
    }

    @Override
    public String getSession(String key, String defValue) {
        // Reads only the local preference session, not the SDK or cookie session.
        return getLocalSession().getSession(key, defValue);
    }

    /**
     * The signed-in account: the session fields with the profile last read from the account
     * server (kept in the account preferences). Null when nobody is logged in.
     */
    @Override
    public BoxAccount getBoxAccount() {
        // Clearing the cache here means a stale profile from an earlier login is never handed out.
        if (!isLogin()) {
            mBoxAccount = null;
            return null;
        }
        BoxAccount account = mBoxAccount;
        // The cache is keyed by BDUSS. It is rebuilt when it is empty or holds another BDUSS, for
        // example after an account switch, so one user's profile is not shown under another's
        // session.
        if (account == null || !TextUtils.equals(account.bduss, getSession(BoxLocalSession.KEY_BDUSS))) {
            account = new BoxAccount();
            account.setUk(BoxAccountPreference.getAccountStringPreference("BoxAccount_uk", null));
            account.setNickname(BoxAccountPreference.getAccountStringPreference("user_login_nickname_key", null));
            account.setPortrait(BoxAccountPreference.getAccountStringPreference("user_login_portrait_key", null));
            account.setAvatarBig(BoxAccountPreference.getAccountStringPreference("user_login_avatar_big_key", null));
            account.setPortraitSign(BoxAccountPreference.getAccountStringPreference("user_login_portrait_sign_key", null));
            account.setHeadTag(BoxAccountPreference.getAccountStringPreference("user_login_head_tag", null));
            account.setInitialPortrait(BoxAccountPreference.getAccountBooleanPreference("user_login_is_init_portrait_key", false));
            account.setIncompleteUser(BoxAccountPreference.getAccountBooleanPreference("user_login_is_incompleteUser_key", false));
            account.setPopType(BoxAccountPreference.getAccountStringPreference("user_nick_pop_type_key", null));
            account.setRecommendNick(BoxAccountPreference.getAccountStringPreference("user_recommend_nick_key", null));
            account.setDeadline(BoxAccountPreference.getAccountLongPreference("user_login_deadline_key", 0L));
            account.setIsLay(BoxAccountPreference.getAccountStringPreference("user_is_lay_key", null));
            // The int fields default to -1 (gender, vip, level, age) when never stored; deadline
            // and expiry default to 0.
            account.setGender(BoxAccountPreference.getAccountIntPreference("user_login_gender_key", -1));
            account.setVip(BoxAccountPreference.getAccountIntPreference("user_login_vip_key", -1));
            account.setLevel(BoxAccountPreference.getAccountIntPreference("user_login_level_key", -1));
            account.setUserType(BoxAccountPreference.getAccountStringPreference("user_login_user_type_key", null));
            account.setSignature(BoxAccountPreference.getAccountStringPreference("user_login_sign_key", null));
            account.setCity(BoxAccountPreference.getAccountStringPreference("user_login_city_key", null));
            account.setAge(BoxAccountPreference.getAccountIntPreference("user_login_age_key", -1));
            account.setHoroscope(BoxAccountPreference.getAccountStringPreference("user_login_horoscope_key", null));
            account.setExpiryTime(BoxAccountPreference.getAccountIntPreference("user_login_expirytime_key", 0));
            account.setIsDefaultNick(BoxAccountPreference.getAccountBooleanPreference("user_login_is_default_nick", false));
            // Stored as a long but set as text, so a missing preference becomes "0".
            account.setGuideNickDialogInterval(String.valueOf(
                    BoxAccountPreference.getAccountLongPreference("user_login_nick_guide_interval", 0L)));
            account.setSearchByTelSwitch(BoxAccountPreference.getAccountBooleanPreference("search_by_tel", false));
            account.setAddressSwitch(BoxAccountPreference.getAccountBooleanPreference("address_switch", false));
            account.setShowComment(BoxAccountPreference.getAccountBooleanPreference("show_comment_swtich", false));
            account.setAttentionFansSwitch(BoxAccountPreference.getAccountBooleanPreference("attention_fans_switch", false));
            account.setSearchByInterestSwitch(BoxAccountPreference.getAccountBooleanPreference("search_by_interest", false));
            // The audit objects fill themselves from their stored text; a null preference is
            // handed to fromString as is.
            account.getSignatureAudit().fromString(BoxAccountPreference.getAccountStringPreference("user_login_sign_audit_key", null));
            account.getNickNameAudit().fromString(BoxAccountPreference.getAccountStringPreference("user_login_sign_nick_key", null));
            account.setShowType(BoxAccountPreference.getAccountIntPreference("user_login_show_type", 0));
            mBoxAccount = account;
        }
        // The session fields are copied on every call, even for a cached account, so a new ptoken
        // or display name under the same BDUSS shows up at once.
        account.bduss = getSession(BoxLocalSession.KEY_BDUSS);
        account.ptoken = getSession(BoxLocalSession.KEY_PTOKEN);
        account.uid = getSession(BoxLocalSession.KEY_UID);
        account.displayname = getSession(BoxLocalSession.KEY_DISPLAYNAME);
        // Falls back to the SDK session's portrait when the profile has none. The value is written
        // into the cached account and stays there until the next rebuild.
        if (TextUtils.isEmpty(account.getPortrait())) {
            account.setPortrait(SapiAccountManager.getInstance().getSession("portrait"));
        }
        return account;
    }

    /** flag 1 reads the profile again from the account server; otherwise the cached one answers. */
    @Override
    public BoxAccount getBoxAccount(int flag, IGetBoxAccountListener listener) {
        if (flag == 1) {
            // Network path: the listener hears back later, while the return below still gives the
            // cached account at once, which may be stale until the request completes.
            getAccountInfoFromServer(listener);
        } else if (listener != null) {
            // Any flag other than 1 answers synchronously: onSuccess with the cached account, or
            // onFailed(-1) when nobody is logged in.
            BoxAccount account = getBoxAccount();
            if (account != null) {
                listener.onSuccess(account);
            } else {
                listener.onFailed(-1);
            }
        }
        return getBoxAccount();
    }

    /** Reads the signed-in user's profile from the account server into mBoxAccount. */
    public void getAccountInfoFromServer(IGetBoxAccountListener listener) {
        // With no login, no request is sent and the listener gets -1 straight away.
        if (!isLogin()) {
            if (listener != null) {
                listener.onFailed(-1);
            }
            return;
        }
        // No extra argument is sent; the result handler receives the listener to report to.
        new AccountGetRequest().requestUserInfo(null, new BoxSapiAccountManager$3(this, listener));
    }

    /** Reads whether and how to offer the nickname guide (pop type, interval, recommended nick). */
    public void getNicknameGuideInfo(String popType, IGetBoxAccountListener listener) {
        // Needs the cached profile as well as a login. If getBoxAccount has not filled mBoxAccount
        // yet, the call fails with -1 without any request.
        if (mBoxAccount == null || !isLogin()) {
            if (listener != null) {
                listener.onFailed(-1);
            }
            return;
        }
        new AccountNicknamePopupRequest().requestNickname(popType, new BoxSapiAccountManager$4(this, listener));
    }

    // ---- profile ----

    @Override
    public void modifyUserInfo(long mask, BoxAccount account, IAccountRequestListener listener) {
        // The mask picks which fields of the account are saved. "[]" is passed as the extra-fields
        // text, so no extra fields are asked back.
        new AccountSaveRequest().requestUserInfo(mask, account, "[]", new BoxSapiAccountManager$1(this, listener));
    }

    /** Saves raw profile fields (server field name to value), with extra fields to read back. */
    public void modifyUserInfo(JSONObject update, String extFields, IAccountRequestListener listener) {
        // The update object is sent as given, and extFields is passed on unchanged.
        new AccountSaveRequest().requestUserInfo(update, extFields, new BoxSapiAccountManager$2(this, listener));
    }

    /**
     * Opens the nickname editor for a result; a user who is not logged in logs in first and the
     * editor opens once that succeeded.
     */
    public void editNickName(Activity activity, String source, String nicknameText, int requestCode) {
        // Guests are treated as not logged in here, since a guest has no phone bound.
        if (!isLogin(LOGIN_FLAG_NOT_GUEST)) {
            // Records the login as a native LOGIN action from the caller's source.
            LoginParams params = new LoginParams.Builder().setLoginSrc(new UserAccountActionItem(
                    UserAccountActionItem.UserAccountAction.LOGIN, UserAccountActionItem.UserAccountType.NATIVE, source)).build();
            combineLogin(activity, params, LOGIN_FLAG_NOT_GUEST,
                    new BoxSapiAccountManager$14(this, this, activity, source, nicknameText, requestCode));
            return;
        }
        // The editor's result returns to the activity's onActivityResult under requestCode.
        Intent intent = new Intent(activity, AccountNickNameActivity.class);
        intent.putExtra(AccountNickNameActivity.EXTRA_DATA_NICKNAME_KEY, nicknameText);
        intent.putExtra(AccountNickNameActivity.PAGE_SRC, source);
        activity.startActivityForResult(intent, requestCode);
    }

    /** After a login, offers the nickname/portrait guide where the server asks for it. */
    public void showNickNameGuideDialogWithActivity(Activity activity, String source, int requestCode) {
        NickNameDialogManager.showNicknameDialogForLogin(activity, source);
    }

    // ---- login ----

    @Override
    public void login(Context context, LoginParams params, IAccountLoginListener listener) {
        // Asks for LOGIN_FLAG_ALL, so guest accounts are accepted.
        combineLogin(context, params, LOGIN_FLAG_ALL, resultCode -> {
            // With a null listener the login still runs and its result is dropped.
            if (listener == null) {
                return;
            }
            // On success the listener gets a freshly read getBoxAccount. Any code other than
            // success or cancel, say 5, is put into the error bean of an empty BoxAccount and
            // passed to onFailed.
            if (resultCode == ERROR_LOGIN_SUCCESS) {
                listener.onSuccess(getBoxAccount());
            } else if (resultCode == RESULT_CANCEL) {
                listener.onCancel();
            } else {
                BoxAccount failed = new BoxAccount();
                failed.getErrorBean().setErrorCode(resultCode);
                listener.onFailed(failed.getErrorBean());
            }
        });
    }

    @Override
    public void login(Context context, LoginParams params, ILoginResultListener listener) {
        // Same flag as the other overload, but the listener gets the raw result code.
        combineLogin(context, params, LOGIN_FLAG_ALL, listener);
    }

    /** Starts the login the params ask for; the listener hears its result code. */
    @Override
    public void combineLogin(Context context, LoginParams params, int flag, ILoginResultListener listener) {
        // prepare() runs before the bridge is built, as in the other login entry points below.
        prepare();
        if (listener instanceof LoginResultListener) {
            ((LoginResultListener) listener).mCombineLoginType = params == null ? 0 : params.mLoginMode;
        }
        // A null context falls back to mContext, and a new bridge is made for each call.
        new BoxLoginBridge(context == null ? mContext : context, this).login(params, flag, listener);
    }

    /** Binds a phone to a guest account. */
    @Override
    public void bindPhone(Context context, LoginParams params, ILoginResultListener listener) {
        prepare();
        // The context is passed as given, with no fallback to mContext.
        new BoxLoginBridge(context, this).bindPhone(params, listener);
    }

    @Override
    public void showLoginComponentDialog(Activity activity, AccountComponentConfig config, ILoginResultListener listener) {
        prepare();
        BoxLoginBridge bridge = new BoxLoginBridge(activity, this);
        // The bridge's listener is wired before the dialog opens, because the dialog reports
        // through bridge.mDialogLoginListener.
        bridge.mListener = new BoxSapiAccountManager$42(this, config.mLoginSrc, listener);
        AccountLoginDialogManager.showLoginComponentDialog(activity, config, bridge.mDialogLoginListener);
    }

    public void getOneKeyLoginInfo(IOneKeyLoginCallback callback) {
        prepare();
        // Asynchronous; the callback is reached through the result handler.
        PassportSDK.getInstance().getOneKeyLoginIsAvailable(new BoxSapiAccountManager$38(this, callback));
    }

    @Override
    public BoxOneKeyLoginResult getLocalOneKeyInfo() {
        return mLocalOneKeyResult;
    }

    /** Looks the one-tap option up again after a one-tap login changed it. */
    public void updateLocalOneKeyInfo(Object oneKeyLoginResult) {
        // Calls run() directly, so the work starts on the calling thread.
        new BoxSapiAccountManager$10(this).run();
    }

    @Override
    public void getShareLoginInfo(IShareLoginInfoCallback callback, long timeout) {
        prepare();
        // The result is stored before the callback fires, so getShareLoginInfo() already returns
        // it inside the callback. A null callback only updates the stored value.
        SapiAccountManager.getInstance().getShareModels(timeout, new BoxSapiAccountManager$41(this, result -> {
            mShareLoginResult = result;
            if (callback != null) {
                callback.onResult(result);
            }
        }));
    }

    /** The shared account found by the last lookup, or null. */
    public BoxShareLoginResult getShareLoginInfo() {
        return mShareLoginResult;
    }

    @Override
    public void getLoginInfo(boolean refresh, LoginInfoCallback callback) {
        // Both lookups share this map and start together, with the shared-account lookup limited
        // to 1500 ms. refreshView reads the entries under "share" and "onekey".
        HashMap<String, LoginResult> results = new HashMap<>();
        getShareLoginInfo(new BoxSapiAccountManager$39(this, results, callback), 1500L);
        getOneKeyLoginInfo(new BoxSapiAccountManager$40(this, results, callback));
    }

    /** Once both lookups answered: a usable shared account wins, then one-tap, else null. */
    public void refreshView(HashMap<String, LoginResult> results, LoginInfoCallback callback) {
        LoginResult share = results.get("share");
        LoginResult oneKey = results.get("onekey");
        // Returns until both entries exist and both have finished, so the first lookup to answer
        // cannot trigger a result alone. A null callback also returns here.
        if (share == null || oneKey == null || !share.isFinish() || !oneKey.isFinish() || callback == null) {
            return;
        }
        // Clearing the map makes any later call return early at the check above, so the callback
        // fires once.
        results.clear();
        // For example, if the shared account has finished but is disabled and one-tap is enabled,
        // the callback gets the one-tap result.
        if (share.isEnable()) {
            callback.onResult(share);
        } else if (oneKey.isEnable()) {
            callback.onResult(oneKey);
        } else {
            callback.onResult(null);
        }
    }

    @Override
    public int getLastLoginType() {
        return SapiUtils.getLastLoginType();
    }

    /** Signs in with the web pages' session (cookie BDUSS). */
    public void web2NativeLogin(LoginParams params, IWeb2NativeLoginCallback callback) {
        // params reaches the result handler rather than the SDK call.
        PassportSDK.getInstance().web2NativeLogin(new BoxSapiAccountManager$44(this, callback, params));
    }

    /** The account switch page finished a switch: sync and read the new account. */
    public com.baidu.sapi2.shell.listener.WebAuthListener getSwitchAccountListener() {
        // A new listener is made for each call.
        return new BoxSapiAccountManager$26(this);
    }

    // ---- SMS codes for the native SMS login ----

    public void getDynamicPwd(String phone, OnGetDynamicPwdListener listener) {
        // The legacy variant has no captcha; its result is reported through onSuccess,
        // onNetworkFailed or onSystemError.
        SapiAccountManager.getInstance().getAccountService().getDynamicPwd(new BoxSapiAccountManager$5(this, listener), phone);
    }

    public void getDynamicPwd(String phone, String captcha, OnGetDynamicPwdNeedCaptchaListener listener) {
        // The captcha text goes along with the phone; its listener may still report
        // onCaptchaRequired.
        SapiAccountManager.getInstance().getAccountService().getDynamicPwd(new BoxSapiAccountManager$6(this, listener), phone, captcha);
    }

    public void getCaptcha(OnGetCaptchaListener listener) {
        SapiAccountManager.getInstance().getAccountService().getCaptcha(new BoxSapiAccountManager$7(this, listener));
    }

    public void smsLogin(String phone, String smsCode, OnSmsLoginListener listener) {
        // Same SDK call as dynamicPwdLogin below; only the wrapper differs, matching the legacy
        // listener.
        SapiAccountManager.getInstance().getAccountService().dynamicPwdLogin(new BoxSapiAccountManagerSmsCallback(this, listener), phone, smsCode);
    }

    public void dynamicPwdLogin(String phone, String smsCode, OnDynamicSmsLoginListener listener) {
        SapiAccountManager.getInstance().getAccountService().dynamicPwdLogin(new BoxSapiAccountManagerDynamicSmsCallback(this, listener), phone, smsCode);
    }

    // ---- tokens ----

    public void getAccessToken(ISapiCallback callback) {
        // Exchanges the current local BDUSS for an OAuth token; the handler gets the caller's
        // callback.
        SapiAccountManager.getInstance().getAccountService().oauth(new BoxSapiAccountManager$12(this, callback), getSession(BoxLocalSession.KEY_BDUSS));
    }

    /** The OAuth answer as the JSON text ISapiCallback hands on. */
    public String getAccessTokenResult(OAuthResult result) {
        JSONObject json = new JSONObject();
        // If a put fails, the keys written before it remain and the text is still returned, so the
        // JSON can lack later keys.
        try {
            json.put("errno", result.getResultCode());
            json.put("errmsg", result.getResultMsg());
            json.put("access_token", result.accessToken);
            json.put("expires_in", result.expiresIn);
            json.put("openid", result.openid);
        } catch (JSONException e) {
            LogUtils.printStackTrace(e);
        }
        return json.toString();
    }

    public void getTplStoken(IGetTplStokenCallback callback, java.util.List<String> tpls) {
        // tpls is handed on with the current BDUSS.
        SapiAccountManager.getInstance().getAccountService().getTplStoken(new BoxSapiAccountManager$13(this, callback),
                getSession(BoxLocalSession.KEY_BDUSS), tpls);
    }

    public void getOpenBduss(IGetOpenBdussCallback callback) {
        // Takes no BDUSS argument, unlike getTplStoken.
        SapiAccountManager.getInstance().getAccountService().getOpenBduss(new BoxSapiAccountManager$36(this, callback));
    }

    public void getContacts(IGetContactsCallback callback) {
        SapiAccountManager.getInstance().getAccountService().getContacts(new BoxSapiAccountManager$37(this, callback));
    }

    // ---- real name, face, account pages ----

    public void verifyUserFaceId(Activity activity, String scene, IVerifyUserFaceIDListener listener) {
        FaceIDVerifyDTO dto = new FaceIDVerifyDTO();
        // The verification is tied to the current local BDUSS; the scene goes into the field named
        // businessSence.
        dto.bduss = getSession(BoxLocalSession.KEY_BDUSS);
        dto.businessSence = scene;
        PassportSDK.getInstance().verifyUserFaceId(activity, new BoxSapiAccountManager$19(this, listener), dto);
    }

    public void checkUserFaceId(ICheckUserFaceIdCallback callback) {
        // Checks the face ID state for the current local BDUSS.
        SapiAccountManager.getInstance().getAccountService().checkUserFaceId(new BoxSapiAccountManager$21(this, callback),
                getSession(BoxLocalSession.KEY_BDUSS));
    }

    public void faceRecognize(IVerifyUserFaceIDListener listener) {
        // Both overloads start the same recognition with the current BDUSS; only the result
        // handler differs, matching the listener type.
        PassFaceRecogManager.getInstance().startFaceRecognize(getSession(BoxLocalSession.KEY_BDUSS),
                new BoxSapiAccountManager$20(this, listener));
    }

    public void faceRecognize(IAccountFaceRecogCallback callback) {
        PassFaceRecogManager.getInstance().startFaceRecognize(getSession(BoxLocalSession.KEY_BDUSS),
                new BoxSapiAccountManager$43(this, callback));
    }

    public BoxFaceRecogResult transferPassFaceRecogResult(PassFaceRecogResult result) {
        // Copies only the code, message, callbackkey and authSid; no other field of the SDK result
        // is carried over.
        BoxFaceRecogResult boxResult = new BoxFaceRecogResult();
        boxResult.setResultCode(result.getResultCode());
        boxResult.setResultMsg(result.getResultMsg());
        boxResult.callbackkey = result.callbackkey;
        boxResult.authSid = result.authSid;
        return boxResult;
    }

    public void loadAccountRealName(Context context, String scene, boolean senior, IVerifyUserFaceIDListener listener) {
        RealNameDTO dto = new RealNameDTO();
        dto.bduss = getSession(BoxLocalSession.KEY_BDUSS);
        dto.scene = scene;
        // Asks the page to return a callback key with its result.
        dto.needCbKey = true;
        PassportSDK.getInstance().loadAccountRealName(context,
                senior ? new BoxSapiAccountManager$22(this, listener) : new BoxSapiAccountManager$45(this, listener), dto);
    }

    public void loadModifyPwd(Context context, IWebModifyPwdCallback callback) {
        // Opens the account tool for changing the password.
        PassportSDK.getInstance().loadAccountTools(context, PassportSDK.ACCOUNT_TOOL_MODIFY_PWD, new BoxSapiAccountManager$23(this, callback));
    }

    /** Opens an account tools page; a user who is not logged in logs in first. */
    public void loadAccountPage(Context context, int type, IAccountToolsCallback callback) {
        // A guest must log in first. The login's listener carries context, type and callback, so
        // the tools page can follow.
        if (!isLogin(LOGIN_FLAG_NOT_GUEST)) {
            combineLogin(context, new LoginParams.Builder().build(), LOGIN_FLAG_NOT_GUEST,
                    new BoxSapiAccountManager$24(this, context, type, callback));
            return;
        }
        // Reached only by a user who is already logged in with a full account.
        PassportSDK.getInstance().loadAccountTools(context, type, new BoxSapiAccountManager$25(this, callback));
    }

    // ---- address and invoice pages ----

    public void addressManage(Context context, BoxAddressBuildDTO dto) {
        if (!isLogin(LOGIN_FLAG_NOT_GUEST)) {
            // On this path no statistic is recorded and no page is opened here; dto and context
            // are handed to the login's listener.
            combineLogin(context, new LoginParams.Builder().build(), LOGIN_FLAG_NOT_GUEST, new BoxSapiAccountManager$27(this, dto, context));
            return;
        }
        // Records event 1368 with "address_management" and the caller's source before the page
        // opens.
        addressUBC("address_management", dto.source);
        startAddressManager(context, dto);
    }

    public void startAddressManager(Context context, BoxAddressBuildDTO dto) {
        AddressManageDTO addressDTO = new AddressManageDTO();
        addressDTO.type = dto.type;
        // The map and locate callback is set before the page loads, so it is already in place when
        // the page asks for it.
        PassportSDK.getInstance().setMapStatusAndLocateCallback(new BoxSapiAccountManager$29(this));
        PassportSDK.getInstance().loadAddressManage(context, addressDTO, new BoxSapiAccountManager$28(this, context));
    }

    public void selectAddress(Context context, boolean selectAddedAddress, BoxAddressBuildDTO dto, boolean isShowBottomBar,
            IAddressManageCallback callback) {
        if (!isLogin(LOGIN_FLAG_NOT_GUEST)) {
            // The listener carries every argument, so selection can resume after the login.
            combineLogin(context, new LoginParams.Builder().build(), LOGIN_FLAG_NOT_GUEST,
                    new BoxSapiAccountManager$31(this, dto, context, selectAddedAddress, isShowBottomBar, callback));
            return;
        }
        addressUBC("address_choose", dto.source);
        startSelectAddress(context, selectAddedAddress, dto, isShowBottomBar, callback);
    }

    public void startSelectAddress(Context context, boolean selectAddedAddress, BoxAddressBuildDTO dto, boolean isShowBottomBar,
            IAddressManageCallback callback) {
        // This is a setting on the shared SDK configuration, so it also applies to later passport
        // pages until something sets it again.
        SapiAccountManager.getInstance().getConfignation().showBottomBack = isShowBottomBar;
        AddressManageDTO addressDTO = new AddressManageDTO();
        addressDTO.type = dto.type;
        // Only the type is copied from the box DTO; the handler receives the caller's callback and
        // context.
        PassportSDK.getInstance().loadAddressManage(context, addressDTO, new BoxSapiAccountManager$30(this, callback, context));
    }

    public void invoiceManage(Context context, BoxInvoiceBuildDTO dto) {
        // Same guard as addressManage: guests and logged-out users log in first, and no statistic
        // is recorded on that path here.
        if (!isLogin(LOGIN_FLAG_NOT_GUEST)) {
            combineLogin(context, new LoginParams.Builder().build(), LOGIN_FLAG_NOT_GUEST, new BoxSapiAccountManager$32(this, dto, context));
            return;
        }
        // Records event 1369 with "invoice_management" and the caller's source.
        invoiceUBC("invoice_management", dto.source);
        startBoxInvoiceManager(context, dto);
    }

    public void startBoxInvoiceManager(Context context, BoxInvoiceBuildDTO dto) {
        InvoiceBuildDTO invoiceDTO = new InvoiceBuildDTO();
        // The SDK DTO names this field TYPE; only the type is carried over.
        invoiceDTO.TYPE = dto.type;
        PassportSDK.getInstance().loadInvoiceBuild(context, invoiceDTO, new BoxSapiAccountManager$33(this));
    }

    public void selectInvoice(Context context, boolean isShowBottomBar, BoxInvoiceBuildDTO dto, BoxInvoiceBuildCallback callback) {
        // Same guard as selectAddress, with all arguments passed to the login's listener.
        if (!isLogin(LOGIN_FLAG_NOT_GUEST)) {
            combineLogin(context, new LoginParams.Builder().build(), LOGIN_FLAG_NOT_GUEST,
                    new BoxSapiAccountManager$35(this, dto, context, isShowBottomBar, callback));
            return;
        }
        invoiceUBC("invoice_choose", dto.source);
        startBoxSelectInvoice(context, isShowBottomBar, dto, callback);
    }

    public void startBoxSelectInvoice(Context context, boolean isShowBottomBar, BoxInvoiceBuildDTO dto, BoxInvoiceBuildCallback callback) {
        // The same shared configuration flag as in startSelectAddress, so it lasts beyond this
        // page.
        SapiAccountManager.getInstance().getConfignation().showBottomBack = isShowBottomBar;
        InvoiceBuildDTO invoiceDTO = new InvoiceBuildDTO();
        invoiceDTO.TYPE = dto.type;
        PassportSDK.getInstance().loadInvoiceBuild(context, invoiceDTO, new BoxSapiAccountManager$34(this, callback));
    }

    // ---- statistics ----

    public void addressUBC(String type, String source) {
        // All address events use id 1368; type tells management from choosing.
        statistic("1368", type, source);
    }

    public void invoiceUBC(String type, String source) {
        // All invoice events use id 1369, with the same type/source layout as the address events.
        statistic("1369", type, source);
    }

    public static void statisticUBCWithId(String id, String type, String value) {
        // Lets other code send an event with any id through the same path.
        statistic(id, type, value);
    }

    private static void statistic(String id, String type, String value) {
        UBCManager ubcManager = (UBCManager) ServiceManager.getService(UBCManager.SERVICE_REFERENCE);
        // Without a UBC service the event is dropped silently.
        if (ubcManager == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Every event carries "from" = "account" along with the given type and value.
        params.put("from", "account");
        params.put("type", type);
        params.put("value", value);
        ubcManager.onEvent(id, params);
    }
}
