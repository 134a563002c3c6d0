// Stand-in for the passport sign-in SDK (com.baidu.sapi2): account services of the signed-in
// account. The portrait is kept as a file on the device; there are no preset portraits; the other
// server services answer that they are not available.
package com.baidu.sapi2;

import android.text.TextUtils;

import com.baidu.sapi2.callback.DynamicPwdLoginCallback;
import com.baidu.sapi2.callback.GetDynamicPwdCallback;
import com.baidu.sapi2.callback.GetOpenBdussCallback;
import com.baidu.sapi2.callback.GetPopularPortraitsCallback;
import com.baidu.sapi2.contacts.callback.GetContactsCallback;
import com.baidu.sapi2.contacts.result.GetContactsResult;
import com.baidu.sapi2.result.CheckUserFaceIdResult;
import com.baidu.sapi2.result.DynamicPwdLoginResult;
import com.baidu.sapi2.result.GetCaptchaResult;
import com.baidu.sapi2.result.GetDynamicPwdResult;
import com.baidu.sapi2.result.OAuthResult;
import com.baidu.sapi2.result.OpenBdussResult;
import com.baidu.sapi2.shell.callback.SapiCallBack;
import com.baidu.sapi2.shell.response.SapiAccountResponse;
import com.baidu.sapi2.shell.response.SapiResponse;
import com.baidu.sapi2.shell.result.WebAuthResult;
import com.baidu.sapi2.callback.GetTplStokenCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.callback.SetPopularPortraitCallback;
import com.baidu.sapi2.callback.SetPortraitCallback;
import com.baidu.sapi2.dto.SetPopularPortraitDTO;
import com.baidu.sapi2.dto.SetPortraitDTO;
import com.baidu.sapi2.enums.PortraitCategory;
import com.baidu.sapi2.result.GetPopularPortraitsInfoResult;
import com.baidu.sapi2.result.GetTplStokenResult;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.result.SetPopularPortraitResult;
import com.baidu.sapi2.result.SetPortraitResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class SapiAccountService {
    static final String MSG_NOT_LOGGED_IN = "请先登录";
    static final String MSG_NOT_AVAILABLE = "该服务暂不可用";

    private static boolean isSession(String bduss) {
        SapiAccount account = SapiAccountManager.getInstance().getSession();
        return account != null && !TextUtils.isEmpty(bduss) && bduss.equals(account.bduss);
    }

    /** Stores the picture as the portrait of the signed-in account; answers its file URL. */
    public void setPortrait(SetPortraitCallback callback, SetPortraitDTO dto) {
        callback.onStart();
        SetPortraitResult result = new SetPortraitResult();
        // The bduss is matched only against the one saved on this device by the latest sign-in, so
        // a bduss from an earlier sign-in counts as expired here; no passport server is asked,
        // unlike the SDK.
        if (!isSession(dto.bduss)) {
            result.setResultCode(SapiResult.ERROR_CODE_PARAMS_ERROR);
            result.setResultMsg(MSG_NOT_LOGGED_IN);
            callback.onBdussExpired(result);
        } else if (dto.file == null || dto.file.length == 0) {
            result.setResultCode(SapiResult.ERROR_CODE_PARAMS_ERROR);
            result.setResultMsg("图片为空");
            callback.onFailure(result);
        } else {
            SapiAccount account = SapiAccountManager.getInstance().getSession();
            // Each call writes a new file in app storage, named from the uid and the current
            // milliseconds; earlier portrait files are left in place.
            File file = new File(SapiAccountManager.context().getFilesDir(),
                    "sapi_portrait_" + account.uid + "_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(dto.file);
                String url = file.toURI().toString();
                SapiAccountManager.getInstance().setPortrait(url);
                result.setResultCode(SapiResult.RESULT_CODE_SUCCESS);
                result.setResultMsg("头像设置成功");
                result.portraitHttps = url;
                result.portraitSign = file.getName();
                callback.onSuccess(result);
            } catch (IOException e) {
                result.setResultMsg(e.getMessage());
                callback.onFailure(result);
            }
        }
        callback.onFinish();
    }

    /** Preset portraits come from the passport server; the stand-in has none to offer. */
    public void getPopularPortraitsInfo(GetPopularPortraitsCallback callback, String bduss, PortraitCategory category) {
        callback.onStart();
        GetPopularPortraitsInfoResult result = new GetPopularPortraitsInfoResult();
        result.setResultMsg(isSession(bduss) ? MSG_NOT_AVAILABLE : MSG_NOT_LOGGED_IN);
        callback.onFailure(result);
        callback.onFinish();
    }

    public void setPopularPortrait(SetPopularPortraitCallback callback, SetPopularPortraitDTO dto) {
        callback.onStart();
        SetPopularPortraitResult result = new SetPopularPortraitResult();
        result.setResultMsg(isSession(dto.bduss) ? MSG_NOT_AVAILABLE : MSG_NOT_LOGGED_IN);
        callback.onFailure(result);
        callback.onFinish();
    }

    /** Tokens for other products' pages: the stand-in signs in to no other product. */
    public void getTplStoken(GetTplStokenCallback callback, String bduss, List<String> tpls) {
        callback.onStart();
        GetTplStokenResult result = new GetTplStokenResult();
        result.setResultMsg(isSession(bduss) ? MSG_NOT_AVAILABLE : MSG_NOT_LOGGED_IN);
        result.failureType = isSession(bduss) ? GetTplStokenResult.FailureType.STOKEN_EMPTY
                : GetTplStokenResult.FailureType.BDUSS_EXPIRED;
        callback.onFailure(result);
        callback.onFinish();
    }

    /** Sends an SMS code to the phone (legacy form). */
    public void getDynamicPwd(SapiCallBack<SapiResponse> callback, String phone) {
        SapiResponse response = new SapiResponse();
        String error = PassportSDK.getInstance().sendSmsCode(SapiAccountManager.context(), phone);
        if (error == null) {
            callback.onSuccess(response);
        } else {
            callback.onSystemError(PassportSDK.ERROR_BAD_PHONE);
        }
    }

    /** Sends an SMS code to the phone; no captcha is ever required. */
    public void getDynamicPwd(GetDynamicPwdCallback callback, String phone, String captcha) {
        callback.onStart();
        GetDynamicPwdResult result = new GetDynamicPwdResult();
        String error = PassportSDK.getInstance().sendSmsCode(SapiAccountManager.context(), phone);
        // The code is ERROR_BAD_PHONE for any message sendSmsCode returns, and no captcha path is
        // taken, so onCaptchaRequired is never called here.
        result.setResultCode(error == null ? SapiResult.RESULT_CODE_SUCCESS : PassportSDK.ERROR_BAD_PHONE);
        result.setResultMsg(error);
        if (error == null) {
            callback.onSuccess(result);
        } else {
            callback.onFailure(result);
        }
        callback.onFinish();
    }

    /** Captchas guard the passport server against robots; the stand-in asks for none. */
    public void getCaptcha(SapiCallback<GetCaptchaResult> callback) {
        notAvailable(callback, new GetCaptchaResult());
    }

    /** Phone + SMS code login (legacy form). */
    public void dynamicPwdLogin(SapiCallBack<SapiAccountResponse> callback, String phone, String smsCode) {
        WebAuthResult result = PassportSDK.getInstance().smsLogin(phone, smsCode);
        if (result.getResultCode() != SapiResult.RESULT_CODE_SUCCESS) {
            callback.onSystemError(result.getResultCode());
            return;
        }
        SapiAccount account = SapiAccountManager.getInstance().getSession();
        SapiAccountResponse response = new SapiAccountResponse();
        response.uid = account.uid;
        response.displayname = account.displayname;
        response.bduss = account.bduss;
        response.ptoken = account.getPtoken();
        callback.onSuccess(response);
    }

    /** Phone + SMS code login. */
    public void dynamicPwdLogin(DynamicPwdLoginCallback callback, String phone, String smsCode) {
        callback.onStart();
        WebAuthResult login = PassportSDK.getInstance().smsLogin(phone, smsCode);
        DynamicPwdLoginResult result = new DynamicPwdLoginResult();
        result.setResultCode(login.getResultCode());
        result.setResultMsg(login.getResultMsg());
        if (login.getResultCode() == SapiResult.RESULT_CODE_SUCCESS) {
            callback.onSuccess(result);
        } else {
            callback.onFailure(result);
        }
        callback.onFinish();
    }

    public void oauth(SapiCallback<OAuthResult> callback, String bduss) {
        notAvailable(callback, new OAuthResult());
    }

    public void getOpenBduss(GetOpenBdussCallback callback) {
        notAvailable(callback, new OpenBdussResult());
    }

    public void getContacts(GetContactsCallback callback) {
        notAvailable(callback, new GetContactsResult());
    }

    public void checkUserFaceId(SapiCallback<CheckUserFaceIdResult> callback, String bduss) {
        notAvailable(callback, new CheckUserFaceIdResult());
    }

    /** Answers a server service the stand-in does not have. */
    private <R extends SapiResult> void notAvailable(SapiCallback<R> callback, R result) {
        callback.onStart();
        result.setResultCode(SapiResult.ERROR_CODE_NOT_SUPPORTED);
        result.setResultMsg(MSG_NOT_AVAILABLE);
        callback.onFailure(result);
        callback.onFinish();
    }
}
