// Stand-in for the passport sign-in SDK (com.baidu.sapi2): account services of the signed-in
// account. The portrait is kept as a file on the device; there are no preset portraits; the other
// server services answer that they are not available.
package com.baidu.sapi2;

import android.text.TextUtils;

import com.baidu.sapi2.callback.GetPopularPortraitsCallback;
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

    /** Answers a server service the stand-in does not have (open bduss, OAuth, contacts, face checks...). */
    public <R extends SapiResult> void notAvailable(SapiCallback<R> callback, R result) {
        callback.onStart();
        result.setResultCode(SapiResult.ERROR_CODE_NOT_SUPPORTED);
        result.setResultMsg(MSG_NOT_AVAILABLE);
        callback.onFailure(result);
        callback.onFinish();
    }
}
