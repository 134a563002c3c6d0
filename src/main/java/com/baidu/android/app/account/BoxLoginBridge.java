/*
 * Runs one login request for the box account layer and turns the passport's many callbacks into
 * one result code for the caller. login stores the params, flag and listener in fields that the
 * nested callbacks read later, then dispatches on the login mode to a dialog, an account page,
 * one-tap, third-party or shared-account flow. The success callbacks here funnel into
 * onLoginResultCallBack, and LoginAccountInfoListener then picks 0 or -1 once the account server
 * answers. Failures end in onLoginFailure or loginFinish, which hide the loading dialog and post
 * LoginResultRunnable to the main thread. Each nested callback holds a reference back to the
 * bridge and first offers every call to an optional static Interceptable, running its own body
 * only when that returns null.
 */
package com.baidu.android.app.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.callback.OneKeyLoginCallback;
import com.baidu.sapi2.dto.NormalizeGuestAccountDTO;
import com.baidu.sapi2.dto.WebLoginDTO;
import com.baidu.sapi2.dto.WebSocialLoginDTO;
import com.baidu.sapi2.result.NormalizeGuestAccountResult;
import com.baidu.sapi2.result.OneKeyLoginResult;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.result.WebAuthResult;
import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.IGetBoxAccountListener;
import com.baidu.searchbox.account.ILoginResultListener;
import com.baidu.searchbox.account.data.BoxAccount;
import com.baidu.searchbox.account.manager.AccountLoginDialogManager;
import com.baidu.searchbox.account.params.LoginParams;
import com.baidu.searchbox.account.result.BoxShareLoginResult;
import com.baidu.searchbox.appframework.BdBoxActivityManager;
import com.baidu.android.app.account.utils.ThirdLoginUtils;
import com.baidu.android.app.account.utils.LogUtils;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.fragment.app.FragmentActivity;

/**
 * One login from start to result: it picks the way the params ask for (login dialog, account page,
 * one-tap, third party, shared account, component dialog), hands the passport result to the
 * session sync, reads the account from the account server, and reports one result code to the
 * listener (0 success, -1 failure, -2 cancel).
 */
public class BoxLoginBridge implements IBoxLoginBridge {
    /**
     * Read once when the class loads; it only gates the Log.i lines in the nested callbacks.
     */
    public static final boolean DEBUG = BoxAccountRuntime.isDebug();
    /** Passport codes the bridge tells apart. */
    public static final int CODE_USER_CANCEL = SapiResult.ERROR_CODE_USER_CANCEL;
    /**
     * A one-tap failure with this code is never turned into the account-page fallback; see
     * OneKeyLoginResultCallback.onFail.
     */
    public static final int CODE_LIMIT_REGISTER = 400021;
    /**
     * Compared only in isWebLoginAuthFailed.
     */
    public static final int CODE_WEB_AUTH_FAILED = -10;

    /**
     * Used both as the launch context for passport pages and dialogs and as the Activity that the
     * loading dialog needs.
     */
    public Context mContext;
    public BoxSapiAccountManager mAccountManager;
    /**
     * Set by login and bindPhone, always to a non-null value; LoginAccountInfoListener
     * dereferences it without a check, so one of those two must run before any result arrives.
     */
    public LoginParams mParams;
    /**
     * Set by login and again by oneKeyLogin and thirdLogin; LoginAccountInfoListener passes it to
     * isNoSupportGuestLogin to choose between 0 and -1.
     */
    public int mFlag;
    /**
     * Cleared by release, after which a posted LoginResultRunnable finds null and reports nothing.
     */
    public ILoginResultListener mListener;
    /**
     * Becomes true only when the account server has returned the account after a successful
     * passport login.
     */
    public boolean mLoginFinish;
    /**
     * Built in the field initializer with this, so it exists before the constructor body runs; it
     * is the object handed to both login dialogs.
     */
    public final DialogLoginListener mDialogLoginListener = new BoxLoginBridgeDialogListener(this);
    /**
     * Non-null only while the dialog is shown; showLoadingView checks it so at most one dialog is
     * open, and hideLoadingView resets it.
     */
    private ProgressDialog mLoadingView;

    /** What the login dialogs and pages report back to the bridge. */
    public interface DialogLoginListener {
        /**
         * The dialog's own login finished; the passport result carries the page that may still
         * need closing.
         */
        void onSuccess(WebAuthResult result);

        void onFailure(WebAuthResult result);

        void onCancel();

        /** Switch to another login mode (0/1/16/20 account page, 12-14 one-tap, others third party). */
        void switchLogin(int loginMode, boolean enableSmsLogin);

        /**
         * Like switchLogin, but the account page opens with the given phone number filled in.
         */
        void switchLoginWithPhone(int loginMode, boolean enableSmsLogin, String phone);

        /**
         * Moves to shared-account login with the account the share step picked.
         */
        void switchShareLogin(int loginMode, BoxShareLoginResult shareLoginResult);

        /** Another screen already completed the login. */
        void onOtherPageSuccess();
    }

    /**
     * Only stores collaborators; nothing happens until login or bindPhone is called.
     */
    public BoxLoginBridge(Context context, BoxSapiAccountManager accountManager) {
        mContext = context;
        mAccountManager = accountManager;
    }

    /** Starts the login; a user already logged in as the flag asks gets 0 at once. */
    public void login(LoginParams params, int flag, ILoginResultListener listener) {
        // A default params object keeps the switch, the statistics and the nested callbacks free
        // of null checks.
        mParams = params != null ? params : new LoginParams.Builder().build();
        mFlag = flag;
        mListener = listener;
        // Returns before the "login" statistic is counted, so an already logged-in user adds no
        // login event; the result still goes through loginFinish and so reaches the listener on
        // the main thread.
        if (mAccountManager.isLogin(flag)) {
            loginFinish(BoxAccountManager.ERROR_LOGIN_SUCCESS);
            return;
        }
        // The counted value is source plus mode, e.g. source "home" and mode 12 give "home:12".
        statisticUBC("login", mParams, String.valueOf(mParams.mLoginMode));
        // Mode 0 is the login dialog, 5 the component dialog, 12 to 14 one-tap, 15 shared account,
        // 21 auto-login, 2 to 4 third party; any other mode opens the account page.
        switch (mParams.mLoginMode) {
            case 0:
                // The dialog needs a FragmentActivity; from any other context the same request
                // falls back to the account page with SMS login allowed and no prefilled phone.
                if (mContext instanceof FragmentActivity) {
                    AccountLoginDialogManager.showLoginDialog(mContext, mParams, mDialogLoginListener);
                } else {
                    baiduLogin(mParams, true, "");
                }
                break;
            case 5:
                // The button listener passed here handles the component dialog's own buttons,
                // apart from the login results that go to mDialogLoginListener.
                AccountLoginDialogManager.showLoginComponentDialog(mContext, mParams, mDialogLoginListener,
                        new BoxLoginBridgeButtonClickListener(this));
                break;
            case 12:
            case 13:
            case 14:
                // The raw flag is passed on even though mFlag already holds it; oneKeyLogin stores
                // it again.
                oneKeyLogin(mParams, flag);
                break;
            case 15:
                shareLogin(mParams, flag);
                break;
            case 21:
                // Unlike baiduLogin, the result goes to AutoLoginListener, whose failure is logged
                // under its own tag.
                autoLogin(mParams);
                break;
            case 2:
            case 3:
            case 4:
                thirdLogin(mParams, flag);
                break;
            default:
                // Covers every mode the cases above do not list, e.g. 1 or 16.
                baiduLogin(mParams, true, "");
                break;
        }
    }

    /** Turns a guest account into a full one by binding a phone. */
    public void bindPhone(LoginParams params, ILoginResultListener listener) {
        mParams = params != null ? params : new LoginParams.Builder().build();
        mListener = listener;
        // The guest's bduss session is the only field set on the request, so the guest session
        // must exist before a phone can be bound.
        NormalizeGuestAccountDTO dto = new NormalizeGuestAccountDTO();
        dto.bduss = mAccountManager.getSession("BoxAccount_bduss");
        // Calling run instead of starting a thread executes the upgrade request on the calling
        // thread.
        new GuestAccountNormalizeRunnable(this, PassportSDK.getInstance(), false, null, dto).run();
    }

    // ---- the ways to log in ----

    /** The account + password page (a phone may be prefilled). */
    public void baiduLogin(LoginParams params, boolean enableSmsLogin, String phone) {
        // The listener receives the params so that its results can be counted and reported against
        // the right login source.
        PassportSDK.getInstance().startLogin(mContext, new BaiduLoginListener(this, params), webLoginDTO(params, phone));
    }

    /** The account page opened for an auto-login URL. */
    public void autoLogin(LoginParams params) {
        PassportSDK.getInstance().startLogin(mContext, new AutoLoginListener(this), webLoginDTO(params, ""));
    }

    /** One-tap failed but may fall back: the account page with the number the user chose. */
    public void oneKeyLoginFailToLogin(LoginParams params, boolean enableSmsLogin, String phone) {
        PassportSDK.getInstance().startLogin(mContext, new OneKeyFailLoginListener(this), webLoginDTO(params, phone));
    }

    /**
     * Builds the request shared by the three account-page entry points above.
     */
    private WebLoginDTO webLoginDTO(LoginParams params, String phone) {
        WebLoginDTO dto = new WebLoginDTO();
        // An empty phone becomes null, so the page opens with no prefilled user name.
        dto.preSetUname = TextUtils.isEmpty(phone) ? null : phone;
        dto.statExtra = getLoginSrcToPass(params);
        return dto;
    }

    public void oneKeyLogin(LoginParams params, int flag) {
        mFlag = flag;
        // The loading dialog covers the wait for the availability check; onLoginFailure, a one-tap
        // success and onGuideProcess hide it again.
        showLoadingView();
        PassportSDK.getInstance().getOneKeyLoginIsAvailable(new OneKeyLoginAvailabilityCallback(this, params));
    }

    public void thirdLogin(LoginParams params, int flag) {
        mFlag = flag;
        // Registers the bridge under its hash code as a string, so a WeChat answer that arrives
        // later can find this bridge by that key.
        ThirdLoginUtils.putWechatLoginBridge(String.valueOf(hashCode()), this);
        WebSocialLoginDTO dto = new WebSocialLoginDTO();
        dto.context = mContext;
        dto.statExtra = getLoginSrcToPass(params);
        // The login mode (2, 3 or 4) is passed as the third-party type the passport should open.
        PassportSDK.getInstance().loadThirdPartyLogin(mContext, params.mLoginMode, dto, new ThirdLoginListener(this, params));
    }

    public void shareLogin(LoginParams params, int flag) {
        // The shared-account lookup waits at most 1500 ms before its callback must answer.
        mAccountManager.getShareLoginInfo(new ShareLoginInfoCallback(this, params, flag), 1500L);
    }

    // ---- results ----

    public void onLoginSuccess(WebAuthResult result) {
        onLoginResultCallBack(result);
    }

    /** A guest upgrade (or the login before it) succeeded. */
    public void onLoginSuccess(SapiResult result, boolean syncSession, boolean fetchAccount, boolean isLogin) {
        onLoginResultCallBack(result);
    }

    /** The login stands although a following step (guest upgrade) failed. */
    public void onFinish(SapiResult result) {
        onLoginResultCallBack(result);
    }

    /**
     * The passport signed the user in: sync the three sessions, read the account from the account
     * server, then finish (LoginAccountInfoListener).
     */
    public void onLoginResultCallBack(SapiResult result) {
        // Sessions are synced before the account is fetched, so the account request runs with the
        // new login; the source is null when no params were set.
        BoxSapiAccountSync.getInstance(mContext).boxLoginSync(mParams == null ? null : mParams.mLoginSrc);
        // The login is not finished here; LoginAccountInfoListener calls loginFinish once the
        // server answers or fails.
        mAccountManager.getAccountInfoFromServer(new LoginAccountInfoListener(this, result));
    }

    public void onLoginFailure() {
        hideLoadingView();
        // Always reports -1 through the same once-only path as a success.
        loginFinish(BoxAccountManager.ERROR_LOGIN_FAILED);
    }

    /** Reports the result code once, on the main thread; the bridge is done after that. */
    @Override
    public void loginFinish(int resultCode) {
        hideLoadingView();
        // Posting keeps the listener on the main thread even when a passport or network callback
        // calls this from a background thread; hideLoadingView runs first, on the calling thread.
        new Handler(Looper.getMainLooper()).post(new LoginResultRunnable(this, resultCode));
    }

    /** A third-party authorisation answered (1000 granted, -1001 refused). */
    public void handleShareLoginResult(int resultCode) {
        // Posted like loginFinish, so the authorisation answer is handled on the main thread.
        new Handler(Looper.getMainLooper()).post(new AuthResultRunnable(this, resultCode));
    }

    public void release() {
        // Dropping the listener first makes any result posted later a no-op.
        mListener = null;
        hideLoadingView();
    }

    /** Shows why the login failed (unless the user cancelled) and counts it. */
    public void onLoginFailHintAndStat(SapiResult result, LoginParams params, boolean showToast) {
        // No toast for a null result, a user cancel or an empty message; the failure is still
        // counted below.
        if (showToast && result != null && result.getResultCode() != CODE_USER_CANCEL && !TextUtils.isEmpty(result.getResultMsg())) {
            Toast.makeText(BoxAccountRuntime.getAppContext(), result.getResultMsg(), Toast.LENGTH_SHORT).show();
        }
        // The counted value is source plus code, e.g. source "home" and code 400021 give
        // "home:400021" under type "fail".
        statisticUBC("fail", params, result == null ? "" : String.valueOf(result.getResultCode()));
    }

    public String getFailInfo(SapiResult result) {
        // For example code -10 with message "timeout" gives "code=-10, msg=timeout".
        return result == null ? "result is null" : "code=" + result.getResultCode() + ", msg=" + result.getResultMsg();
    }

    /** A cancel by the user is not worth a log upload. */
    public boolean needUpload(SapiResult result) {
        // A null result still counts as worth uploading, since only an explicit cancel code is
        // excluded.
        return result == null || result.getResultCode() != CODE_USER_CANCEL;
    }

    public boolean isLimitRegisterFailed(SapiResult result) {
        return result != null && result.getResultCode() == CODE_LIMIT_REGISTER;
    }

    public boolean isWebLoginAuthFailed(SapiResult result) {
        return result != null && result.getResultCode() == CODE_WEB_AUTH_FAILED;
    }

    public boolean isGuestLogin() {
        return mAccountManager.isGuestLogin();
    }

    /** Flag 2 (or params that refuse guests) asks for a full account. */
    public boolean isNoSupportGuestLogin(int flag) {
        // True for flag 2 whatever the params say, or for any flag when the params refuse guests.
        return flag == BoxAccountManager.LOGIN_FLAG_NOT_GUEST || (mParams != null && mParams.mNoSupportGuestLogin);
    }

    /** The one-tap sign as the passport expects it; the stand-in's sign needs no device binding. */
    public String machiningSignWithCuid(String sign) {
        // Hands the sign back unchanged.
        return sign;
    }

    public boolean checkAppInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, so
            // reaching the next line means it exists.
            mContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The login source the passport records: the params' own, else {"src": source}. */
    public String getLoginSrcToPass(LoginParams params) {
        if (params == null) {
            return null;
        }
        if (!TextUtils.isEmpty(params.mLoginSrcToPass)) {
            return params.mLoginSrcToPass;
        }
        try {
            // A source "home" gives {"src":"home"}; params without a source give {"src":""}; an
            // explicit mLoginSrcToPass always wins.
            return new JSONObject().put("src", params.mLoginSrc == null ? "" : params.mLoginSrc.getSrc()).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public void statisticUBC(String type, LoginParams params, String value) {
        // Null params or a null source both count as an empty source.
        String src = params == null || params.mLoginSrc == null ? "" : params.mLoginSrc.getSrc();
        // Every login statistic goes out under the same id "86", with the type telling login, fail
        // and share_login apart.
        BoxSapiAccountManager.statisticUBCWithId("86", type, src + (value == null ? "" : ":" + value));
    }

    public void statisticForShareLogin(LoginParams params) {
        // The value is the app the shared account comes from; params must not be null here.
        statisticUBC("share_login", params, params.mShareLoginApp);
    }

    public void showLoadingView() {
        // Only a live Activity can host the dialog; a finishing one or a non-Activity context gets
        // no loading view.
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing() && mLoadingView == null) {
            mLoadingView = ProgressDialog.show(mContext, null, "登录中…", true, false);
        }
    }

    public void hideLoadingView() {
        if (mLoadingView != null) {
            // Clearing the field lets the next showLoadingView open a new dialog.
            mLoadingView.dismiss();
            mLoadingView = null;
        }
    }

    /**
     * Receives the account page that autoLogin opens and forwards success to the login sync and
     * failure to onLoginFailure.
     */
    public static class AutoLoginListener extends WebAuthListener {
        public static Interceptable $ic;
        public transient /* synthetic */ FieldHolder $fh;
        public /* synthetic */ BoxLoginBridge loginBridge;

        public AutoLoginListener(BoxLoginBridge boxLoginBridge) {
            // With an interceptor present, the constructor arguments are offered to it before any
            // field is assigned.
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext newInitContext = TitanRuntime.newInitContext();
                Object[] initArgs = new Object[]{boxLoginBridge};
                newInitContext.initArgs = initArgs;
                interceptable.invokeUnInit(65536, newInitContext);
                int flag = newInitContext.flag;
                // When the interceptor claims construction through bit 1, it runs the body itself and
                // loginBridge is not assigned here.
                if ((flag & 1) != 0) {
                    int superFlag = flag & 2;
                    newInitContext.thisArg = this;
                    interceptable.invokeInitBody(65536, newInitContext);
                    return;
                }
            }
            this.loginBridge = boxLoginBridge;
        }

        @Override
        public void onSuccess(WebAuthResult webAuthResult) {
            Interceptable interceptable = $ic;
            // A null return means the interceptor left the call to this body.
            if (interceptable == null || interceptable.invokeL(1048579, this, webAuthResult) == null) {
                if (BoxLoginBridge.DEBUG) {
                    Log.i("BoxLoginBridge", "baiduLogin-onSuccess");
                }
                // The sync and account request start before the loading view is hidden; the result
                // code itself comes later from LoginAccountInfoListener.
                this.loginBridge.onLoginResultCallBack(webAuthResult);
                this.loginBridge.hideLoadingView();
            }
        }

        @Override
        public void onFailure(WebAuthResult webAuthResult) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeL(1048577, this, webAuthResult) == null) {
                if (BoxLoginBridge.DEBUG) {
                    Log.i("BoxLoginBridge", "baiduLogin-onFailure");
                }
                this.loginBridge.onLoginFailure();
                // The log is uploaded unless the user cancelled; this listener gives no toast and
                // counts no "fail" statistic.
                LogUtils.writeOnlineLog("one_key_fail_login_on_failure", this.loginBridge.getFailInfo(webAuthResult), "autoLogin", false, this.loginBridge.needUpload(webAuthResult));
            }
        }
    }

    /**
     * Receives the answer to the availability check that oneKeyLogin starts and, if one-tap can be
     * used, starts the one-tap login itself.
     */
    public static class OneKeyLoginAvailabilityCallback extends OneKeyLoginCallback {
        public static Interceptable $ic;
        public transient /* synthetic */ FieldHolder $fh;
        public /* synthetic */ BoxLoginBridge loginBridge;
        public /* synthetic */ LoginParams params;

        public OneKeyLoginAvailabilityCallback(BoxLoginBridge boxLoginBridge, LoginParams loginParams) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext newInitContext = TitanRuntime.newInitContext();
                Object[] initArgs = new Object[]{boxLoginBridge, loginParams};
                newInitContext.initArgs = initArgs;
                interceptable.invokeUnInit(65536, newInitContext);
                int flag = newInitContext.flag;
                // As above, a set bit 1 leaves both fields unassigned by this constructor.
                if ((flag & 1) != 0) {
                    int superFlag = flag & 2;
                    newInitContext.thisArg = this;
                    interceptable.invokeInitBody(65536, newInitContext);
                    return;
                }
            }
            this.loginBridge = boxLoginBridge;
            this.params = loginParams;
        }

        @Override
        public void available(OneKeyLoginResult oneKeyLoginResult) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeL(1048576, this, (Object) oneKeyLoginResult) == null) {
                // The sign is taken before the enable check, although it is used only when one-tap
                // is enabled.
                String machiningSignWithCuid = this.loginBridge.machiningSignWithCuid(oneKeyLoginResult.sign);
                // A disabled result ends the login at once, with a log but, unlike unAvailable, no
                // toast and no "fail" statistic.
                if (!oneKeyLoginResult.enable) {
                    this.loginBridge.onLoginFailure();
                    LogUtils.writeOnlineLog("one_key_login_on_failure", "onekey not available", "onekeyLogin", false, true);
                    return;
                }
                // The verification-page flag is read from the params here and carried into the
                // result callback, which uses it to decide whether a failure may fall back.
                boolean openVerificationPage = this.params.mOneKeyLoginOpenVerficationPage;
                PassportSDK.getInstance().loadOneKeyLogin(this.loginBridge.mContext, machiningSignWithCuid, openVerificationPage, new OneKeyLoginResultCallback(this, openVerificationPage));
            }
        }

        @Override
        public void unAvailable(OneKeyLoginResult oneKeyLoginResult) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeL(1048577, this, (Object) oneKeyLoginResult) == null) {
                this.loginBridge.onLoginFailure();
                LogUtils.writeOnlineLog("one_key_login_unavailable", this.loginBridge.getFailInfo(oneKeyLoginResult), "onekeyLogin", false, true);
                // The toast and "fail" statistic follow the failure report, so the listener is
                // already scheduled to get -1.
                this.loginBridge.onLoginFailHintAndStat(oneKeyLoginResult, this.params, true);
            }
        }
    }

    /**
     * Callback for the one-key login that OneKeyLoginAvailabilityCallback starts. It keeps the
     * verification-page flag that request was made with.
     */
    public static class OneKeyLoginResultCallback extends OneKeyLoginCallback {
        public static Interceptable $ic;
        public transient /* synthetic */ FieldHolder $fh;
        /**
         * Gives access to both the bridge and the params of the original request.
         */
        public /* synthetic */ OneKeyLoginAvailabilityCallback availabilityCallback;
        public /* synthetic */ boolean oneKeyLoginOpenVerficationPage;

        public OneKeyLoginResultCallback(OneKeyLoginAvailabilityCallback availabilityCallback, boolean oneKeyLoginOpenVerficationPage) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext newInitContext = TitanRuntime.newInitContext();
                Object[] initArgs = new Object[]{availabilityCallback, Boolean.valueOf(oneKeyLoginOpenVerficationPage)};
                newInitContext.initArgs = initArgs;
                interceptable.invokeUnInit(65536, newInitContext);
                int flag = newInitContext.flag;
                if ((flag & 1) != 0) {
                    int superFlag = flag & 2;
                    newInitContext.thisArg = this;
                    interceptable.invokeInitBody(65536, newInitContext);
                    return;
                }
            }
            this.availabilityCallback = availabilityCallback;
            this.oneKeyLoginOpenVerficationPage = oneKeyLoginOpenVerficationPage;
        }

        @Override
        public void onSuccess(OneKeyLoginResult oneKeyLoginResult) {
            Interceptable interceptable = $ic;
            // Negated form of the usual check: the method returns early when the interceptor
            // handled the call.
            if (!(interceptable == null || interceptable.invokeL(1048578, this, (Object) oneKeyLoginResult) == null)) {
                return;
            }
            this.availabilityCallback.loginBridge.onLoginResultCallBack(oneKeyLoginResult);
            this.availabilityCallback.loginBridge.hideLoadingView();
            // The local one-tap info is updated after the login sync starts; the null check keeps
            // a missing account manager from failing the success path.
            if (this.availabilityCallback.loginBridge.mAccountManager != null) {
                this.availabilityCallback.loginBridge.mAccountManager.updateLocalOneKeyInfo(oneKeyLoginResult);
            }
        }

        @Override
        public void onFail(OneKeyLoginResult oneKeyLoginResult) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeL(1048576, this, (Object) oneKeyLoginResult) == null) {
                // With the verification page enabled and any code other than 400021, the failure
                // becomes the account page with no prefilled phone; otherwise it ends as -1.
                if (!this.availabilityCallback.loginBridge.isLimitRegisterFailed(oneKeyLoginResult) && this.oneKeyLoginOpenVerficationPage) {
                    this.availabilityCallback.loginBridge.oneKeyLoginFailToLogin(this.availabilityCallback.params, false, "");
                } else {
                    this.availabilityCallback.loginBridge.onLoginFailure();
                    LogUtils.writeOnlineLog("load_one_key_login_on_fail", this.availabilityCallback.loginBridge.getFailInfo(oneKeyLoginResult), "onekeyLogin", false, true);
                }
                // Runs in both branches, so a fallback to the account page still shows the failure
                // toast and counts "fail".
                this.availabilityCallback.loginBridge.onLoginFailHintAndStat(oneKeyLoginResult, this.availabilityCallback.params, true);
            }
        }

        @Override
        public void onGuideProcess(OneKeyLoginResult oneKeyLoginResult) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeL(1048577, this, (Object) oneKeyLoginResult) == null) {
                // The passport's guide page takes over the screen, so the loading dialog is no
                // longer needed.
                super.onGuideProcess(oneKeyLoginResult);
                this.availabilityCallback.loginBridge.hideLoadingView();
            }
        }
    }

    /**
     * Same handling as AutoLoginListener, apart from the beforeSuccess hook and the tag on the failure
     * log.
     */
    public static class OneKeyFailLoginListener extends WebAuthListener {
        public static Interceptable $ic;
        public transient /* synthetic */ FieldHolder $fh;
        public /* synthetic */ BoxLoginBridge loginBridge;

        public OneKeyFailLoginListener(BoxLoginBridge boxLoginBridge) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext newInitContext = TitanRuntime.newInitContext();
                Object[] initArgs = new Object[]{boxLoginBridge};
                newInitContext.initArgs = initArgs;
                interceptable.invokeUnInit(65536, newInitContext);
                int flag = newInitContext.flag;
                // When the interceptor claims construction through bit 1, it runs the body itself and
                // loginBridge is not assigned here.
                if ((flag & 1) != 0) {
                    int superFlag = flag & 2;
                    newInitContext.thisArg = this;
                    interceptable.invokeInitBody(65536, newInitContext);
                    return;
                }
            }
            this.loginBridge = boxLoginBridge;
        }

        @Override
        public void beforeSuccess(SapiAccount sapiAccount) {
            Interceptable interceptable = $ic;
            if ((interceptable == null || interceptable.invokeL(1048576, this, (Object) sapiAccount) == null) && BoxLoginBridge.DEBUG) {
                Log.i("BoxLoginBridge", "baiduLogin-beforeSuccess");
            }
        }

        @Override
        public void onSuccess(WebAuthResult webAuthResult) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeL(1048580, this, (Object) webAuthResult) == null) {
                if (BoxLoginBridge.DEBUG) {
                    Log.i("BoxLoginBridge", "baiduLogin-onSuccess");
                }
                // Same order as AutoLoginListener: sync and account fetch first, then the loading
                // view goes away.
                this.loginBridge.onLoginResultCallBack(webAuthResult);
                this.loginBridge.hideLoadingView();
            }
        }

        @Override
        public void onFailure(WebAuthResult webAuthResult) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeL(1048578, this, (Object) webAuthResult) == null) {
                if (BoxLoginBridge.DEBUG) {
                    Log.i("BoxLoginBridge", "baiduLogin-onFailure");
                }
                this.loginBridge.onLoginFailure();
                // The tag "onekeyLoginFailToLogin" separates these failures from the auto-login
                // ones in the online log.
                LogUtils.writeOnlineLog("one_key_fail_login_on_failure", this.loginBridge.getFailInfo(webAuthResult), "onekeyLoginFailToLogin", false, this.loginBridge.needUpload(webAuthResult));
            }
        }
    }

    /**
     * Waits for the account server after a successful passport login and turns its answer into the
     * final result code.
     */
    public static class LoginAccountInfoListener implements IGetBoxAccountListener {
        public static Interceptable $ic;
        public transient /* synthetic */ FieldHolder $fh;
        public /* synthetic */ BoxLoginBridge loginBridge;
        public /* synthetic */ SapiResult result;

        public LoginAccountInfoListener(BoxLoginBridge boxLoginBridge, SapiResult sapiResult) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext newInitContext = TitanRuntime.newInitContext();
                Object[] initArgs = new Object[]{boxLoginBridge, sapiResult};
                newInitContext.initArgs = initArgs;
                interceptable.invokeUnInit(65536, newInitContext);
                int flag = newInitContext.flag;
                if ((flag & 1) != 0) {
                    int superFlag = flag & 2;
                    newInitContext.thisArg = this;
                    interceptable.invokeInitBody(65536, newInitContext);
                    return;
                }
            }
            this.loginBridge = boxLoginBridge;
            this.result = sapiResult;
        }

        @Override
        public void onSuccess(BoxAccount boxAccount) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeL(1048577, this, (Object) boxAccount) == null) {
                // Marks the login done and tells the registered listeners the login state changed
                // before any dialog or result code follows.
                this.loginBridge.mLoginFinish = true;
                this.loginBridge.mAccountManager.notifyAllLoginStatusChangedListeners(false, true);
                // The nickname guide shows only when the params ask for it, the account has a
                // nickname, the user is not a guest and there is a top Activity to host it.
                if (this.loginBridge.mParams.mNeedUserSettingForLogin && !TextUtils.isEmpty(boxAccount.nickname) && !this.loginBridge.mAccountManager.isGuestLogin() && BdBoxActivityManager.getTopActivity() != null) {
                    this.loginBridge.mAccountManager.showNickNameGuideDialogWithActivity(BdBoxActivityManager.getTopActivity(), "login", -1);
                }
                // Closes the passport page that produced the result; other result types have no
                // page to close here.
                if (this.result instanceof WebAuthResult) {
                    ((WebAuthResult) this.result).finishActivity();
                } else if (this.result instanceof NormalizeGuestAccountResult) {
                    ((NormalizeGuestAccountResult) this.result).finishActivity();
                }
                boolean isNoSupportGuestLogin = this.loginBridge.isNoSupportGuestLogin(this.loginBridge.mFlag);
                // Examples: a full account gives 0 with any flag; a guest gives 0 when guests are
                // allowed and -1 with flag 2 or params that refuse guests.
                if (!this.loginBridge.isGuestLogin() || !isNoSupportGuestLogin) {
                    this.loginBridge.loginFinish(0);
                } else {
                    this.loginBridge.loginFinish(-1);
                }
            }
        }

        @Override
        public void onFailed(int errorCode) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeI(1048576, this, errorCode) == null) {
                // The result is posted before the passport page is closed, so the listener runs on
                // a later main-thread turn.
                this.loginBridge.loginFinish(-1);
                if (this.result instanceof WebAuthResult) {
                    ((WebAuthResult) this.result).finishActivity();
                } else if (this.result instanceof NormalizeGuestAccountResult) {
                    ((NormalizeGuestAccountResult) this.result).finishActivity();
                }
                // Logged without upload, whatever the error code.
                LogUtils.writeOnlineLog("fail_to_get_user_info", "login success, but fail to get user info, errorCode = " + errorCode, "onFinish", false, false);
            }
        }
    }

    /**
     * Delivers the result code on the main thread and then releases the bridge.
     */
    public static class LoginResultRunnable implements Runnable {
        public static Interceptable $ic;
        public transient /* synthetic */ FieldHolder $fh;
        public /* synthetic */ BoxLoginBridge loginBridge;
        public /* synthetic */ int resultCode;

        public LoginResultRunnable(BoxLoginBridge boxLoginBridge, int resultCode) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext newInitContext = TitanRuntime.newInitContext();
                Object[] initArgs = new Object[]{boxLoginBridge, Integer.valueOf(resultCode)};
                newInitContext.initArgs = initArgs;
                interceptable.invokeUnInit(65536, newInitContext);
                int flag = newInitContext.flag;
                if ((flag & 1) != 0) {
                    int superFlag = flag & 2;
                    newInitContext.thisArg = this;
                    interceptable.invokeInitBody(65536, newInitContext);
                    return;
                }
            }
            this.loginBridge = boxLoginBridge;
            this.resultCode = resultCode;
        }

        @Override
        public void run() {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
                // The null check is what makes the report once-only: release clears the listener,
                // so any later runnable skips both calls.
                if (this.loginBridge.mListener != null) {
                    this.loginBridge.mListener.onResult(this.resultCode);
                    this.loginBridge.release();
                }
            }
        }
    }
}
