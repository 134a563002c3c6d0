/*
 * Fetches the current account's public info, including its level, and keeps the last successful
 * "data" object in shared preferences as a fallback. getUserLevelInfo first checks degrade mode;
 * there, usesLocalData may answer from the cache and skip the network. Otherwise it sends an
 * asynchronous GET with cookies to AccountResponseCallback. That callback's onSuccess hands "data"
 * to the listener and then overwrites the cache. Its onFail tries the same cache before reporting
 * code 1. The cache is used only when its uk matches the signed-in account's uk.
 */
package com.baidu.searchbox.account.request;

import com.baidu.android.app.account.BoxAccountRuntime;
import com.baidu.android.app.account.ILoginContext;
import com.baidu.android.app.account.utils.LogUtils;
import com.baidu.common.param.CommonUrlParamManager;
import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.IAccountQueryListener;
import com.baidu.searchbox.account.data.BoxAccount;
import com.baidu.searchbox.config.DefaultSharedPrefsWrapper;
import com.baidu.searchbox.config.HostConfig;
import com.baidu.searchbox.http.HttpManager;
import com.baidu.searchbox.http.callback.ResponseCallback;

import okhttp3.Response;

import org.json.JSONObject;

public class AccountPublicGetRequest extends AccountBaseRequest {

    public static final String TAG = "AccountPublicGet";

    public static final int PUBLIC_GET_SUB_FROM = 104;

    public static final String KEY_UK = "uk";

    /**
     * A single key shared by all instances and accounts. It holds the JSON text of the last
     * successful data object, which is why usesLocalData checks the uk before trusting it.
     */
    public static final String PREF_PUBLIC_GET = "pref_public_get";

    public static String mUrl = String.format("%s/userx/public/info/get", HostConfig.getSearchboxHostForHttps());

    /**
     * 获取帐号等级信息
     *
     * @param accountQueryListener 帐号用户信息回调
     */
    public void getUserLevelInfo(IAccountQueryListener accountQueryListener) {
        // Even in degrade mode a network request is still sent when the cache cannot answer for
        // the current account.
        if (ILoginContext.Impl.get().isDegrade()) {
            LogUtils.e(TAG, "degrade!");
            boolean usesLocalData = usesLocalData(accountQueryListener);
            if (usesLocalData) {
                return;
            }
        }
        AccountResponseCallback callBack = new AccountResponseCallback(accountQueryListener);
        // processUrl runs on every call, so the static mUrl stays free of common parameters.
        String url = mUrl;
        url = CommonUrlParamManager.getInstance().processUrl(url);

        LogUtils.i(TAG, "request publicGet：" + "url = " + url);
        HttpManager httpManager = HttpManager.getDefault(BoxAccountRuntime.getAppContext());
        httpManager.getRequest().url(url)
                .requestFrom(26)
                .requestSubFrom(PUBLIC_GET_SUB_FROM)
                .cookieManager(httpManager.getCookieManager(true, false))
                .build().executeAsyncOnUIBack(callBack);
    }

    /**
     * 本地缓存与当前帐号一致时用其回调，返回是否已回调
     * @param accountQueryListener 帐号用户信息回调
     */
    private boolean usesLocalData(IAccountQueryListener accountQueryListener) {
        // With a null listener this returns false, so getUserLevelInfo still sends the request;
        // the callback then drops the result because its queryListener is null.
        if (accountQueryListener == null) {
            return false;
        }
        // With nothing cached the default empty string fails to parse as JSON, and the catch below
        // turns that into false.
        String stringData = AccountPublicGetRequest.getPublicGetResult();
        try {
            JSONObject res = new JSONObject(stringData);
            // Any exception here, including one from looking up the current account or its uk, is
            // caught and yields false.
            String currentUk = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE)
                    .getBoxAccount()
                    .getUk();
            String dataUk = res.optString(KEY_UK);
            // The cached object has the same shape as the network data object, because
            // savePublicGetResult stores only data.
            if (currentUk.equals(dataUk)) {
                accountQueryListener.onSuccess(res);
                LogUtils.i(TAG, "return sp data" + res + "current uk = " + currentUk);
                return true;
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "parse result to json error" + e);
        }

        return false;
    }


    /**
     * 保存请求结果到本地
     */
    public static void savePublicGetResult(String result) {
        // Each successful reply overwrites the previous value; there is no per-account entry.
        DefaultSharedPrefsWrapper.getInstance().putString(PREF_PUBLIC_GET, result);
    }

    public static String getPublicGetResult() {
        return DefaultSharedPrefsWrapper.getInstance().getString(PREF_PUBLIC_GET, "");
    }

    public class AccountResponseCallback extends ResponseCallback<JSONObject> {
        public IAccountQueryListener queryListener;

        public AccountResponseCallback(IAccountQueryListener queryListener) {
            this.queryListener = queryListener;
        }

        @Override
        public JSONObject parseResponse(Response response, int id) {
            // Parse errors are logged and turned into null instead of being thrown, and onSuccess
            // reports null as a failure with code 2.
            if (response.body() == null) {
                return null;
            }
            try {
                String source = response.body().string();
                // The full response body is written to the log before parsing.
                LogUtils.w(TAG, "response public get：" + "result = " + source);
                return new JSONObject(source);
            } catch (Exception e) {
                LogUtils.e(TAG, e.getMessage());
                return null;
            }
        }

        @Override
        public void onSuccess(JSONObject response, int statusCode) {
            if (queryListener == null) {
                return;
            }
            if (response == null) {
                BoxAccount boxAccount = new BoxAccount();
                boxAccount.getErrorBean().setErrorCode(2);
                queryListener.onFailed(boxAccount.getErrorBean());
                return;
            }
            try {
                // Unlike the nickname requests, a missing errno defaults to -1 here, so a reply
                // with no errno is a failure.
                int errno = response.optInt("errno", -1);
                String errmsg = response.optString("errmsg");
                JSONObject data = response.optJSONObject("data");

                // The listener is notified before the cache is written, so it sees the fresh data
                // even if saving fails.
                if (errno == 0 && data != null) {
                    queryListener.onSuccess(data);
                    AccountPublicGetRequest.savePublicGetResult(data.toString());
                    LogUtils.d(TAG, "response public get：onSuccess = " + data);
                } else {
                    BoxAccount boxAccount = new BoxAccount();
                    // errmsg is set even when empty, so a reply with errno 0 but no data reports
                    // code 0 and an empty message.
                    boxAccount.getErrorBean().setErrorCode(errno);
                    boxAccount.getErrorBean().setErrorMsg(errmsg);
                    queryListener.onFailed(boxAccount.getErrorBean());
                    LogUtils.d(TAG, "response public get：onFail = " + errno);
                }
            } catch (Exception e) {
                BoxAccount boxAccount = new BoxAccount();
                boxAccount.getErrorBean().setErrorCode(2);
                queryListener.onFailed(boxAccount.getErrorBean());
                LogUtils.e(TAG, e.getMessage());
            }
        }

        @Override
        public void onFail(Exception e) {
            if (queryListener == null) {
                return;
            }
            // On transport failure the cache is tried whether or not degrade mode is on, so a
            // matching cached record hides the failure from the listener.
            boolean usesLocalData = usesLocalData(queryListener);
            if (usesLocalData) {
                return;
            }
            BoxAccount boxAccount = new BoxAccount();
            boxAccount.getErrorBean().setErrorCode(1);
            queryListener.onFailed(boxAccount.getErrorBean());
        }
    }
}
