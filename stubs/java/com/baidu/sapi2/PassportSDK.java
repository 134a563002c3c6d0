// Stand-in for the passport sign-in SDK (com.baidu.sapi2): the login entry points. There is no
// passport server: a phone number signs in with a 6-digit SMS code that the stand-in "sends" to the
// device as a notice (toast), an account signs in with a password (its first sign-in sets it), and
// one-tap login uses the phone number the SIM reports. Wrong or empty input is refused with a
// result code and message. Third-party, shared, QR, guest, real-name, face, address and invoice
// services need servers or other apps and answer that they are not available.
package com.baidu.sapi2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.sapi2.activity.LoginActivity;
import com.baidu.sapi2.callback.AccountCenterCallback;
import com.baidu.sapi2.callback.AccountRealNameCallback;
import com.baidu.sapi2.callback.AccountToolsCallback;
import com.baidu.sapi2.callback.NormalizeGuestAccountCallback;
import com.baidu.sapi2.callback.OneKeyLoginCallback;
import com.baidu.sapi2.callback.QrLoginCallback;
import com.baidu.sapi2.callback.SmsViewLoginCallback;
import com.baidu.sapi2.callback.VerifyUserFaceIDCallback;
import com.baidu.sapi2.callback.Web2NativeLoginCallback;
import com.baidu.sapi2.dto.AccountCenterDTO;
import com.baidu.sapi2.dto.FaceIDVerifyDTO;
import com.baidu.sapi2.dto.NormalizeGuestAccountDTO;
import com.baidu.sapi2.dto.RealNameDTO;
import com.baidu.sapi2.dto.WebLoginDTO;
import com.baidu.sapi2.dto.WebSocialLoginDTO;
import com.baidu.sapi2.ecommerce.callback.AddressManageCallback;
import com.baidu.sapi2.ecommerce.callback.InvoiceBuildCallback;
import com.baidu.sapi2.ecommerce.callback.MapStatusAndLocateCallback;
import com.baidu.sapi2.ecommerce.dto.AddressManageDTO;
import com.baidu.sapi2.ecommerce.dto.InvoiceBuildDTO;
import com.baidu.sapi2.ecommerce.result.AddressManageResult;
import com.baidu.sapi2.ecommerce.result.InvoiceBuildResult;
import com.baidu.sapi2.result.AccountCenterResult;
import com.baidu.sapi2.result.AccountRealNameResult;
import com.baidu.sapi2.result.NormalizeGuestAccountResult;
import com.baidu.sapi2.result.OneKeyLoginResult;
import com.baidu.sapi2.result.QrLoginResult;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.result.Web2NativeLoginResult;
import com.baidu.sapi2.share.ShareStorage;
import com.baidu.sapi2.shell.listener.ThirdLoginCallback;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.result.WebAuthResult;
import com.baidu.sapi2.utils.SapiUtils;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class PassportSDK {
    public static final int ERROR_EMPTY_INPUT = 100001;
    public static final int ERROR_BAD_PHONE = 100002;
    public static final int ERROR_WRONG_SMS_CODE = 100003;
    public static final int ERROR_WRONG_PASSWORD = 100004;
    public static final int ERROR_ONE_KEY_UNAVAILABLE = -108;
    public static final int ACCOUNT_CENTER_NEED_LOGIN = -10001;
    public static final int ACCOUNT_TOOL_MODIFY_PWD = 1;
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final PassportSDK INSTANCE = new PassportSDK();

    /**
     * SMS codes live only in this in-memory map, keyed by the trimmed phone number, where the real
     * SDK has the passport server send and check them. A new send replaces that number's earlier
     * code, and all codes are lost when the process ends.
     */
    private final Map<String, String> sentSmsCodes = new HashMap<>();
    private SmsViewLoginCallback smsViewLoginCallback;
    private String smsViewStatExtra;
    private WebAuthListener webAuthListener;
    private ThirdLoginCallback thirdLoginCallback;
    private MapStatusAndLocateCallback mapStatusAndLocateCallback;

    public static PassportSDK getInstance() {
        return INSTANCE;
    }

    // ---- phone number + SMS code ----

    /** Binds the SMS login view on screen to the caller's callback. */
    public void startSmsViewLogin(SmsViewLoginCallback callback, String statExtra) {
        smsViewLoginCallback = callback;
        smsViewStatExtra = statExtra;
    }

    public SmsViewLoginCallback getSmsViewLoginCallback() {
        return smsViewLoginCallback;
    }

    public void releaseSmsViewLogin() {
        smsViewLoginCallback = null;
    }

    /**
     * Sends a new 6-digit code to the phone number: the device shows it as the SMS would. Returns
     * null, or the message that refuses the number.
     */
    public String sendSmsCode(Context context, String phone) {
        String error = checkPhone(phone);
        if (error != null) {
            return error;
        }
        String code = String.format("%06d", new SecureRandom().nextInt(1000000));
        sentSmsCodes.put(phone.trim(), code);
        Toast.makeText(context.getApplicationContext(), "【短信】验证码：" + code, Toast.LENGTH_LONG).show();
        return null;
    }

    /** Signs in with a phone number and the code last sent to it; answers the result. */
    public WebAuthResult smsLogin(String phone, String code) {
        WebAuthResult result = new WebAuthResult();
        String error = checkPhone(phone);
        if (error != null) {
            return fail(result, TextUtils.isEmpty(phone) ? ERROR_EMPTY_INPUT : ERROR_BAD_PHONE, error);
        }
        if (TextUtils.isEmpty(code)) {
            return fail(result, ERROR_EMPTY_INPUT, "请输入验证码");
        }
        if (!code.equals(sentSmsCodes.get(phone.trim()))) {
            return fail(result, ERROR_WRONG_SMS_CODE, "验证码错误，请重新输入");
        }
        phone = phone.trim();
        // The code is removed from the map only after it matched, so a wrong entry leaves it
        // usable for another try.
        sentSmsCodes.remove(phone);
        SapiAccountManager.getInstance().signIn(phone, null, maskPhone(phone), SapiUtils.LOGIN_TYPE_SMS);
        return succeed(result);
    }

    // ---- account + password ----

    /** Opens the account + password login screen; the listener hears how it ended. */
    public void startLogin(Context context, WebAuthListener listener, WebLoginDTO dto) {
        webAuthListener = listener;
        Intent intent = new Intent(context, LoginActivity.class);
        if (dto != null) {
            intent.putExtra(LoginActivity.EXTRA_ACCOUNT, dto.preSetUname);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Checks an account + password; on success the account is signed in. */
    public WebAuthResult passwordLogin(String account, String password) {
        WebAuthResult result = new WebAuthResult();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(account.trim())) {
            return fail(result, ERROR_EMPTY_INPUT, "请输入帐号");
        }
        if (TextUtils.isEmpty(password)) {
            return fail(result, ERROR_EMPTY_INPUT, "请输入密码");
        }
        account = account.trim();
        String displayname = PHONE.matcher(account).matches() ? maskPhone(account) : account;
        // No server checks the password here. SapiAccountManager.signIn decides, and a null from
        // it is reported as ERROR_WRONG_PASSWORD.
        if (SapiAccountManager.getInstance().signIn(account, password, displayname, SapiUtils.LOGIN_TYPE_PASSWORD) == null) {
            return fail(result, ERROR_WRONG_PASSWORD, "帐号或密码错误");
        }
        return succeed(result);
    }

    /** Hands the login screen's outcome to the listener of startLogin. */
    public void finishLogin(WebAuthResult result, Activity screen) {
        WebAuthListener listener = webAuthListener;
        webAuthListener = null;
        result.activity = screen;
        if (listener == null) {
            return;
        }
        if (result.getResultCode() == SapiResult.RESULT_CODE_SUCCESS) {
            listener.beforeSuccess(SapiAccountManager.getInstance().getSession());
            listener.onSuccess(result);
        } else {
            listener.onFailure(result);
        }
    }

    // ---- one-tap login with the SIM's phone number ----

    public void getOneKeyLoginIsAvailable(OneKeyLoginCallback callback) {
        OneKeyLoginResult result = oneKeyInfo();
        if (result.enable) {
            callback.available(result);
        } else {
            callback.unAvailable(result);
        }
    }

    /**
     * The sign and openVerificationPage arguments are ignored. The SIM number is read again and
     * signed in directly, with no carrier check as in the real SDK.
     */
    public void loadOneKeyLogin(Context context, String sign, boolean openVerificationPage, OneKeyLoginCallback callback) {
        OneKeyLoginResult result = oneKeyInfo();
        String phone = simPhone();
        if (!result.enable || phone == null) {
            callback.onFail(result);
            return;
        }
        SapiAccountManager.getInstance().signIn(phone, null, maskPhone(phone), SapiUtils.LOGIN_TYPE_ONE_KEY);
        result.setResultCode(SapiResult.RESULT_CODE_SUCCESS);
        result.setResultMsg("登录成功");
        callback.onSuccess(result);
    }

    /**
     * Availability rests only on the number the SIM reports, where the real SDK asks the carrier's
     * service. Without a number the result is disabled with ERROR_ONE_KEY_UNAVAILABLE.
     */
    private OneKeyLoginResult oneKeyInfo() {
        OneKeyLoginResult result = new OneKeyLoginResult();
        String phone = simPhone();
        result.enable = phone != null;
        if (phone == null) {
            result.setResultCode(ERROR_ONE_KEY_UNAVAILABLE);
            result.setResultMsg("未检测到本机号码，请使用其他方式登录");
            return result;
        }
        TelephonyManager telephony = telephony();
        String simOperator = telephony == null ? "" : String.valueOf(telephony.getSimOperator());
        result.operator = simOperator.matches("4600[0278]") ? "CM" : simOperator.matches("4600[169]") ? "CU"
                : simOperator.matches("460(03|05|11)") ? "CT" : simOperator;
        result.encryptPhoneNum = maskPhone(phone);
        result.hasHistory = SapiAccountManager.prefs().contains("account_" + phone);
        // The sign is only the phone number's hash code, not a carrier token.
        result.sign = String.valueOf(phone.hashCode());
        result.setResultCode(SapiResult.RESULT_CODE_SUCCESS);
        return result;
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) SapiAccountManager.context().getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String simPhone() {
        try {
            TelephonyManager telephony = telephony();
            String number = telephony == null ? null : telephony.getLine1Number();
            if (number == null) {
                return null;
            }
            number = number.replaceAll("[^0-9]", "");
            if (number.startsWith("86") && number.length() == 13) {
                number = number.substring(2);
            }
            return PHONE.matcher(number).matches() ? number : null;
        } catch (SecurityException e) {
            return null;
        }
    }

    // ---- services that need other apps or servers ----

    /** WeChat, QQ or Weibo: their apps' authorisation can't be exchanged for an account here. */
    public void loadThirdPartyLogin(Context context, int loginMode, WebSocialLoginDTO dto, ThirdLoginCallback callback) {
        // No WeChat, QQ or Weibo app is called. The callback hears onAuthFailure and then
        // onFailure at once, which clears the held callback, so a later handleWXLoginResp does
        // nothing.
        thirdLoginCallback = callback;
        callback.onAuthFailure(loginMode, "第三方帐号登录暂不可用");
        finishThirdLogin();
    }

    /** The WeChat app's answer to an authorisation request. */
    public void handleWXLoginResp(Activity activity, String state, String code, int errCode) {
        finishThirdLogin();
    }

    private void finishThirdLogin() {
        ThirdLoginCallback callback = thirdLoginCallback;
        thirdLoginCallback = null;
        if (callback != null) {
            callback.onFailure(fail(new WebAuthResult(), SapiResult.ERROR_CODE_NOT_SUPPORTED, "第三方帐号登录暂不可用"));
        }
    }

    public void invokeV2ShareLogin(Activity activity, WebAuthListener listener, ShareStorage.StorageModel model) {
        listener.onFailure(fail(new WebAuthResult(), SapiResult.ERROR_CODE_NOT_SUPPORTED, "没有可用的互通帐号"));
    }

    public void loadQrLogin(QrLoginCallback callback, String url) {
        QrLoginResult result = new QrLoginResult();
        fail(result, SapiResult.ERROR_CODE_NOT_SUPPORTED, SapiAccountService.MSG_NOT_AVAILABLE);
        callback.onFinish(result);
    }

    public void loadAccountCenter(AccountCenterCallback callback, AccountCenterDTO dto) {
        AccountCenterResult result = new AccountCenterResult();
        if (SapiAccountManager.getInstance().isLogin()) {
            fail(result, SapiResult.ERROR_CODE_NOT_SUPPORTED, SapiAccountService.MSG_NOT_AVAILABLE);
        } else {
            fail(result, ACCOUNT_CENTER_NEED_LOGIN, SapiAccountService.MSG_NOT_LOGGED_IN);
        }
        callback.onFinish(result);
    }

    public void loadAccountRealName(Context context, AccountRealNameCallback callback, RealNameDTO dto) {
        AccountRealNameResult result = new AccountRealNameResult();
        callback.onFinish(fail(result, SapiResult.ERROR_CODE_NOT_SUPPORTED, SapiAccountService.MSG_NOT_AVAILABLE));
    }

    public void loadAddressManage(Context context, AddressManageDTO dto, AddressManageCallback callback) {
        callback.onFinish(fail(new AddressManageResult(), SapiResult.ERROR_CODE_NOT_SUPPORTED, SapiAccountService.MSG_NOT_AVAILABLE));
    }

    /** The app's map and location for the address page. */
    public void setMapStatusAndLocateCallback(MapStatusAndLocateCallback callback) {
        mapStatusAndLocateCallback = callback;
    }

    /** Account tools pages (password, security...) live on the passport server. */
    public void loadAccountTools(Context context, int type, AccountToolsCallback callback) {
        callback.onFinish(fail(new SapiResult(), SapiResult.ERROR_CODE_NOT_SUPPORTED, SapiAccountService.MSG_NOT_AVAILABLE));
    }

    public void loadInvoiceBuild(Context context, InvoiceBuildDTO dto, InvoiceBuildCallback callback) {
        callback.onFinish(fail(new InvoiceBuildResult(), SapiResult.ERROR_CODE_NOT_SUPPORTED, SapiAccountService.MSG_NOT_AVAILABLE));
    }

    public <R extends SapiResult> void verifyUserFaceId(Activity activity, VerifyUserFaceIDCallback<R> callback, FaceIDVerifyDTO dto) {
        SapiResult result = fail(new SapiResult(), SapiResult.ERROR_CODE_NOT_SUPPORTED, SapiAccountService.MSG_NOT_AVAILABLE);
        @SuppressWarnings("unchecked") R typed = (R) result;
        callback.onFailure(typed);
    }

    public void startNormalizeGuestAccount(Context context, NormalizeGuestAccountCallback callback, NormalizeGuestAccountDTO dto) {
        callback.onFailure(fail(new NormalizeGuestAccountResult(), SapiResult.ERROR_CODE_NOT_SUPPORTED, "没有游客帐号"));
    }

    /** Signs the native side in with the web page's session: the stand-in shares one session. */
    public void web2NativeLogin(Web2NativeLoginCallback<Web2NativeLoginResult> callback) {
        Web2NativeLoginResult result = new Web2NativeLoginResult();
        callback.onStart();
        if (SapiAccountManager.getInstance().isLogin()) {
            callback.onSuccess(succeed(result));
        } else {
            callback.onBdussEmpty(fail(result, SapiResult.ERROR_CODE_PARAMS_ERROR, SapiAccountService.MSG_NOT_LOGGED_IN));
        }
        callback.onFinish();
    }

    // ---- helpers ----

    static String checkPhone(String phone) {
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(phone.trim())) {
            return "请输入手机号";
        }
        return PHONE.matcher(phone.trim()).matches() ? null : "请输入正确的手机号";
    }

    static String maskPhone(String phone) {
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    private static <R extends SapiResult> R fail(R result, int code, String msg) {
        result.setResultCode(code);
        result.setResultMsg(msg);
        return result;
    }

    private static <R extends SapiResult> R succeed(R result) {
        result.setResultCode(SapiResult.RESULT_CODE_SUCCESS);
        result.setResultMsg("登录成功");
        return result;
    }
}
