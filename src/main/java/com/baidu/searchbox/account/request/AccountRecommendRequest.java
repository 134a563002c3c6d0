/*
 * Asks the server for a recommended nickname and reports it through an IModifyUserInfoListener.
 * requestRecommendNickname adds the common URL parameters to a fixed URL and sends an asynchronous
 * GET with cookies to AccountRecommendCallback. That callback turns the body into a JSONObject. An
 * expired-session errno goes to onBdussExpired. Success requires errno 0 and a non-empty nick_name
 * inside "data". Every other reply, and any transport failure, reaches onFailure.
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

import okhttp3.Response;

import org.json.JSONObject;

public class AccountRecommendRequest extends AccountBaseRequest {
    public static final int RECOMMEND_SUB_FROM = 105;
    public static String mUrl;

    static {
        // Resolved once at class load; common parameters are added per request, so this field
        // never contains them.
        mUrl = String.format("%s/userx/v1/nick/recommend", HostConfig.getSearchboxHostForHttps());
    }

    public static final int SUCCESS_CODE = 0;
    public static final String KEY_RECOMMEND_NICK = "nick_name";
    public static final String KEY_ERRNO = "errno";
    public static final String KEY_ERRMSG = "errmsg";
    public static final String KEY_DATA = "data";
    /**
     * This errno marks an expired login session and takes the onBdussExpired path instead of
     * onFailure.
     */
    public static final int BDUSS_EXPORED_CODE = 10000203;
    public static final String BDUSS_EXPORED_MSG = "登录已过期，请重新登录";

    public void requestRecommendNickname(IModifyUserInfoListener listener) {
        AccountRecommendCallback callback = new AccountRecommendCallback(listener);
        // Unlike the popup request, no extra query parameters are sent.
        String url = CommonUrlParamManager.getInstance().processUrl(mUrl);
        HttpManager httpManager = HttpManager.getDefault(BoxAccountRuntime.getAppContext());
        // The request carries the cookie manager from the same HttpManager, and the callback
        // receives the result asynchronously.
        httpManager.getRequest().url(url)
                .requestFrom(26)
                .requestSubFrom(RECOMMEND_SUB_FROM)
                .cookieManager(httpManager.getCookieManager(true, false))
                .build()
                .executeAsyncOnUIBack(callback);
    }

    public class AccountRecommendCallback extends ResponseCallback<JSONObject> {
        public IModifyUserInfoListener modifyUserInfoListener;

        public AccountRecommendCallback(IModifyUserInfoListener modifyUserInfoListener) {
            this.modifyUserInfoListener = modifyUserInfoListener;
        }

        @Override
        public JSONObject parseResponse(Response response, int id) throws Exception {
            // A missing body yields null; invalid JSON makes the JSONObject constructor throw from
            // this method.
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
                // An absent errno reads as 0, so it is treated like SUCCESS_CODE and checked for
                // data.
                int errno = response.optInt(KEY_ERRNO);
                if (errno == BDUSS_EXPORED_CODE) {
                    boxAccount.getErrorBean().setErrorCode(BDUSS_EXPORED_CODE);
                    modifyUserInfoListener.onBdussExpired(BDUSS_EXPORED_MSG);
                    return;
                }
                if (errno == SUCCESS_CODE) {
                    JSONObject data = response.optJSONObject(KEY_DATA);
                    if (data != null && data.length() > 0) {
                        String recommendNickname = data.optString(KEY_RECOMMEND_NICK);
                        // An empty or missing nick_name counts as failure:
                        // {"errno":0,"data":{"nick_name":""}} falls through and reports error code
                        // 0.
                        if (!TextUtils.isEmpty(recommendNickname)) {
                            boxAccount.setRecommendNick(recommendNickname);
                            modifyUserInfoListener.onSuccess(boxAccount);
                            return;
                        }
                    }
                }
                // The server errno is kept on the bean; errmsg replaces the default message only
                // when it is non-empty.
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
            if (modifyUserInfoListener != null) {
                // Transport failures are reported as code 1 without the exception.
                BoxAccount boxAccount = new BoxAccount();
                boxAccount.getErrorBean().setErrorCode(1);
                modifyUserInfoListener.onFailure(boxAccount.getErrorBean());
            }
        }
    }
}
