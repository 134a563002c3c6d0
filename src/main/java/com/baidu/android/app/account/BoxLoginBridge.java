package com.baidu.android.app.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.dto.NormalizeGuestAccountDTO;
import com.baidu.sapi2.dto.WebLoginDTO;
import com.baidu.sapi2.dto.WebSocialLoginDTO;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.shell.result.WebAuthResult;
import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.ILoginResultListener;
import com.baidu.searchbox.account.manager.AccountLoginDialogManager;
import com.baidu.searchbox.account.params.LoginParams;
import com.baidu.searchbox.account.result.BoxShareLoginResult;
import com.baidu.android.app.account.utils.ThirdLoginUtils;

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
    public static final boolean DEBUG = BoxAccountRuntime.isDebug();
    /** Passport codes the bridge tells apart. */
    public static final int CODE_USER_CANCEL = SapiResult.ERROR_CODE_USER_CANCEL;
    public static final int CODE_LIMIT_REGISTER = 400021;
    public static final int CODE_WEB_AUTH_FAILED = -10;

    public Context mContext;
    public BoxSapiAccountManager mAccountManager;
    public LoginParams mParams;
    public int mFlag;
    public ILoginResultListener mListener;
    public boolean mLoginFinish;
    public final DialogLoginListener mDialogLoginListener = new BoxLoginBridgeDialogListener(this);
    private ProgressDialog mLoadingView;

    /** What the login dialogs and pages report back to the bridge. */
    public interface DialogLoginListener {
        void onSuccess(WebAuthResult result);

        void onFailure(WebAuthResult result);

        void onCancel();

        /** Switch to another login mode (0/1/16/20 account page, 12-14 one-tap, others third party). */
        void switchLogin(int loginMode, boolean enableSmsLogin);

        void switchLoginWithPhone(int loginMode, boolean enableSmsLogin, String phone);

        void switchShareLogin(int loginMode, BoxShareLoginResult shareLoginResult);

        /** Another screen already completed the login. */
        void onOtherPageSuccess();
    }

    public BoxLoginBridge(Context context, BoxSapiAccountManager accountManager) {
        mContext = context;
        mAccountManager = accountManager;
    }

    /** Starts the login; a user already logged in as the flag asks gets 0 at once. */
    public void login(LoginParams params, int flag, ILoginResultListener listener) {
        mParams = params != null ? params : new LoginParams.Builder().build();
        mFlag = flag;
        mListener = listener;
        if (mAccountManager.isLogin(flag)) {
            loginFinish(BoxAccountManager.ERROR_LOGIN_SUCCESS);
            return;
        }
        statisticUBC("login", mParams, String.valueOf(mParams.mLoginMode));
        switch (mParams.mLoginMode) {
            case 0:
                if (mContext instanceof FragmentActivity) {
                    AccountLoginDialogManager.showLoginDialog(mContext, mParams, mDialogLoginListener);
                } else {
                    baiduLogin(mParams, true, "");
                }
                break;
            case 5:
                AccountLoginDialogManager.showLoginComponentDialog(mContext, mParams, mDialogLoginListener,
                        new BoxLoginBridgeButtonClickListener(this));
                break;
            case 12:
            case 13:
            case 14:
                oneKeyLogin(mParams, flag);
                break;
            case 15:
                shareLogin(mParams, flag);
                break;
            case 21:
                autoLogin(mParams);
                break;
            case 2:
            case 3:
            case 4:
                thirdLogin(mParams, flag);
                break;
            default:
                baiduLogin(mParams, true, "");
                break;
        }
    }

    /** Turns a guest account into a full one by binding a phone. */
    public void bindPhone(LoginParams params, ILoginResultListener listener) {
        mParams = params != null ? params : new LoginParams.Builder().build();
        mListener = listener;
        NormalizeGuestAccountDTO dto = new NormalizeGuestAccountDTO();
        dto.bduss = mAccountManager.getSession("BoxAccount_bduss");
        new GuestAccountNormalizeRunnable(this, PassportSDK.getInstance(), false, null, dto).run();
    }

    // ---- the ways to log in ----

    /** The account + password page (a phone may be prefilled). */
    public void baiduLogin(LoginParams params, boolean enableSmsLogin, String phone) {
        PassportSDK.getInstance().startLogin(mContext, new BaiduLoginListener(this, params), webLoginDTO(params, phone));
    }

    /** The account page opened for an auto-login URL. */
    public void autoLogin(LoginParams params) {
        PassportSDK.getInstance().startLogin(mContext, new BoxLoginBridge$5(this), webLoginDTO(params, ""));
    }

    /** One-tap failed but may fall back: the account page with the number the user chose. */
    public void oneKeyLoginFailToLogin(LoginParams params, boolean enableSmsLogin, String phone) {
        PassportSDK.getInstance().startLogin(mContext, new BoxLoginBridge$7(this), webLoginDTO(params, phone));
    }

    private WebLoginDTO webLoginDTO(LoginParams params, String phone) {
        WebLoginDTO dto = new WebLoginDTO();
        dto.preSetUname = TextUtils.isEmpty(phone) ? null : phone;
        dto.statExtra = getLoginSrcToPass(params);
        return dto;
    }

    public void oneKeyLogin(LoginParams params, int flag) {
        mFlag = flag;
        showLoadingView();
        PassportSDK.getInstance().getOneKeyLoginIsAvailable(new BoxLoginBridge$6(this, params));
    }

    public void thirdLogin(LoginParams params, int flag) {
        mFlag = flag;
        ThirdLoginUtils.putWechatLoginBridge(String.valueOf(hashCode()), this);
        WebSocialLoginDTO dto = new WebSocialLoginDTO();
        dto.context = mContext;
        dto.statExtra = getLoginSrcToPass(params);
        PassportSDK.getInstance().loadThirdPartyLogin(mContext, params.mLoginMode, dto, new ThirdLoginListener(this, params));
    }

    public void shareLogin(LoginParams params, int flag) {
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
     * server, then finish (BoxLoginBridge$8).
     */
    public void onLoginResultCallBack(SapiResult result) {
        BoxSapiAccountSync.getInstance(mContext).boxLoginSync(mParams == null ? null : mParams.mLoginSrc);
        mAccountManager.getAccountInfoFromServer(new BoxLoginBridge$8(this, result));
    }

    public void onLoginFailure() {
        hideLoadingView();
        loginFinish(BoxAccountManager.ERROR_LOGIN_FAILED);
    }

    /** Reports the result code once, on the main thread; the bridge is done after that. */
    @Override
    public void loginFinish(int resultCode) {
        hideLoadingView();
        new Handler(Looper.getMainLooper()).post(new BoxLoginBridge$9(this, resultCode));
    }

    /** A third-party authorisation answered (1000 granted, -1001 refused). */
    public void handleShareLoginResult(int resultCode) {
        new Handler(Looper.getMainLooper()).post(new AuthResultRunnable(this, resultCode));
    }

    public void release() {
        mListener = null;
        hideLoadingView();
    }

    /** Shows why the login failed (unless the user cancelled) and counts it. */
    public void onLoginFailHintAndStat(SapiResult result, LoginParams params, boolean showToast) {
        if (showToast && result != null && result.getResultCode() != CODE_USER_CANCEL && !TextUtils.isEmpty(result.getResultMsg())) {
            Toast.makeText(BoxAccountRuntime.getAppContext(), result.getResultMsg(), Toast.LENGTH_SHORT).show();
        }
        statisticUBC("fail", params, result == null ? "" : String.valueOf(result.getResultCode()));
    }

    public String getFailInfo(SapiResult result) {
        return result == null ? "result is null" : "code=" + result.getResultCode() + ", msg=" + result.getResultMsg();
    }

    /** A cancel by the user is not worth a log upload. */
    public boolean needUpload(SapiResult result) {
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
        return flag == BoxAccountManager.LOGIN_FLAG_NOT_GUEST || (mParams != null && mParams.mNoSupportGuestLogin);
    }

    /** The one-tap sign as the passport expects it; the stand-in's sign needs no device binding. */
    public String machiningSignWithCuid(String sign) {
        return sign;
    }

    public boolean checkAppInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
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
            return new JSONObject().put("src", params.mLoginSrc == null ? "" : params.mLoginSrc.getSrc()).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public void statisticUBC(String type, LoginParams params, String value) {
        String src = params == null || params.mLoginSrc == null ? "" : params.mLoginSrc.getSrc();
        BoxSapiAccountManager.statisticUBCWithId("86", type, src + (value == null ? "" : ":" + value));
    }

    public void statisticForShareLogin(LoginParams params) {
        statisticUBC("share_login", params, params.mShareLoginApp);
    }

    public void showLoadingView() {
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing() && mLoadingView == null) {
            mLoadingView = ProgressDialog.show(mContext, null, "登录中…", true, false);
        }
    }

    public void hideLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.dismiss();
            mLoadingView = null;
        }
    }
}
