/*
 * Asks the server whether the current account should be shown a nickname popup, and turns the JSON
 * reply into calls on an IModifyUserInfoListener. requestNickname adds the common URL parameters
 * and an optional pop_type, then sends an asynchronous GET that carries cookies. The response goes
 * to AccountNicknamePopupCallback. Its parseResponse turns the body into a JSONObject. Its
 * onSuccess picks exactly one listener call: onBdussExpired, onSuccess with a BoxAccount filled
 * from "data", or onFailure with an error bean.
 */
package com.baidu.searchbox.account.request;

import android.text.TextUtils;

import com.baidu.android.app.account.BoxAccountRuntime;
import com.baidu.common.param.CommonUrlParamManager;
import com.baidu.searchbox.account.data.BoxAccount;
import com.baidu.searchbox.account.listener.IModifyUserInfoListener;
import com.baidu.searchbox.config.HostConfig;
import com.baidu.searchbox.http.HttpManager;
import com.baidu.searchbox.http.callback.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONObject;

public class AccountNicknamePopupRequest extends AccountBaseRequest {
    public static final int POPUP_SUB_FROM = 103;
    /**
     * Built once at class load from the HTTPS host; common parameters are added per call in
     * requestNickname, so this static value never holds them.
     */
    public static String mUrl;

    static {
        mUrl = String.format("%s/userx/v1/nick/popup", HostConfig.getSearchboxHostForHttps());
    }

    public static final int SUCCESS_CODE = 0;
    public static final String KEY_IS_POP = "is_pop";
    public static final String KEY_ERRNO = "errno";
    public static final String KEY_ERRMSG = "errmsg";
    public static final String KEY_DATA = "data";
    public static final int BDUSS_EXPIRED_CODE = 10000203;
    public static final String BDUSS_EXPIRED_MSG = "登录已过期，请重新登录";

    /**
     * popType，业务方标记，为空时不传
     */
    public void requestNickname(String popType, IModifyUserInfoListener listener) {
        AccountNicknamePopupCallback callback = new AccountNicknamePopupCallback(listener);
        String url = CommonUrlParamManager.getInstance().processUrl(mUrl);
        Map<String, String> params = new HashMap<>();
        // A null or empty popType leaves pop_type out of the query entirely rather than sending an
        // empty value.
        if (!TextUtils.isEmpty(popType)) {
            params.put("pop_type", popType);
        }
        HttpManager httpManager = HttpManager.getDefault(BoxAccountRuntime.getAppContext());
        // The request uses the cookie manager from the same HttpManager instance, and the callback
        // receives the result asynchronously.
        httpManager.getRequest().url(url)
                .requestFrom(26)
                .requestSubFrom(POPUP_SUB_FROM)
                .addUrlParams(params)
                .cookieManager(httpManager.getCookieManager(true, false))
                .build()
                .executeAsyncOnUIBack(callback);
    }

    public class AccountNicknamePopupCallback extends ResponseCallback<JSONObject> {

        public IModifyUserInfoListener modifyUserInfoListener;

        public AccountNicknamePopupCallback(IModifyUserInfoListener modifyUserInfoListener) {
            this.modifyUserInfoListener = modifyUserInfoListener;
        }

        @Override
        public JSONObject parseResponse(Response response, int id) throws Exception {
            // A missing body yields null; a body that is not valid JSON makes the JSONObject
            // constructor throw out of this method.
            if (response.body() == null) {
                return null;
            }
            String result = response.body().string();
            return new JSONObject(result);
        }

        @Override
        public void onSuccess(JSONObject response, int statusCode) {
            if (modifyUserInfoListener != null) {
                BoxAccount boxAccount = new BoxAccount();
                // optInt returns 0 when errno is absent, so a reply with no errno is handled like
                // SUCCESS_CODE and goes on to the data check.
                int errno = response.optInt(KEY_ERRNO);
                if (errno == BDUSS_EXPIRED_CODE) {
                    // The code is recorded on the error bean, but only the fixed message reaches
                    // the listener.
                    boxAccount.getErrorBean().setErrorCode(BDUSS_EXPIRED_CODE);
                    modifyUserInfoListener.onBdussExpired(BDUSS_EXPIRED_MSG);
                    return;
                }
                if (errno == SUCCESS_CODE) {
                    JSONObject data = response.optJSONObject(KEY_DATA);
                    // When the request succeeds but data is missing or empty, this branch is
                    // skipped and control falls to the failure path below, which reports errno 0.
                    if (data != null && data.length() > 0) {
                        boolean isPop = data.optBoolean(KEY_IS_POP);
                        // A missing is_pop reads as false, so {"errno":0,"data":{"x":1}} ends in
                        // onFailure with error code 3.
                        if (!isPop) {
                            boxAccount.getErrorBean().setErrorCode(3);
                            modifyUserInfoListener.onFailure(boxAccount.getErrorBean());
                            return;
                        }
                        // optString gives an empty string for absent keys, so the popup type,
                        // interval and recommended nick can each be empty on success.
                        boxAccount.setPopType(data.optString("pop_type"));
                        boxAccount.setGuideNickDialogInterval(data.optString("guide_interval"));
                        boxAccount.setRecommendNick(data.optString("recommend_nick"));
                        modifyUserInfoListener.onSuccess(boxAccount);
                        return;
                    }
                }
                // The server's errno is passed through, and errmsg is set only when it is
                // non-empty, so the bean keeps its default message otherwise.
                boxAccount.getErrorBean().setErrorCode(errno);
                String errmsg = response.optString(KEY_ERRMSG);
                if (!TextUtils.isEmpty(errmsg)) {
                    boxAccount.getErrorBean().setErrorMsg(errmsg);
                }
                modifyUserInfoListener.onFailure(boxAccount.getErrorBean());
            }
        }

        @Override
        public void onFail(Exception e) {
            // Transport failures report code 1, and the exception itself is not passed to the
            // listener.
            if (modifyUserInfoListener != null) {
                BoxAccount boxAccount = new BoxAccount();
                boxAccount.getErrorBean().setErrorCode(1);
                modifyUserInfoListener.onFailure(boxAccount.getErrorBean());
            }
        }
    }
}
