/*
 * Sends a GET to the userx mobile checkBind endpoint and reports the result to an
 * IAccountQueryListener. checkBind builds the request, and its nested callback parses the body as
 * JSON and chooses between onSuccess with the data object and onFailed with an error bean. Failure
 * codes come from three places: the server's errno, 2 for a missing or unparsable body, and 1 for
 * a transport failure.
 */
package com.baidu.searchbox.account.request;

import com.baidu.android.app.account.BoxAccountRuntime;
import com.baidu.android.app.account.utils.LogUtils;
import com.baidu.common.param.CommonUrlParamManager;
import com.baidu.searchbox.account.IAccountQueryListener;
import com.baidu.searchbox.account.data.BoxAccount;
import com.baidu.searchbox.config.HostConfig;
import com.baidu.searchbox.http.HttpManager;
import com.baidu.searchbox.http.callback.ResponseCallback;

import okhttp3.Response;

import org.json.JSONObject;

public class AccountBindRequest extends AccountBaseRequest {
    public static final String TAG = "AccountBindRequest";

    public static final int CHECK_BIND_SUB_FROM = 107;

    public static final String KEY_BIND = "bind";

    public static String mUrl;
    static {
        // Computed once at class load from the HTTPS host; checkBind reads it on each call.
        mUrl = String.format("%s/userx/v1/mobile/checkBind", HostConfig.getSearchboxHostForHttps());
    }

    public AccountBindRequest() {
        super();
    }

    public void checkBind(IAccountQueryListener queryListener) {
        // This name resolves to the nested class declared below, which shadows the one inherited
        // from AccountBaseRequest and takes an IAccountQueryListener.
        AccountResponseCallback callBack = new AccountResponseCallback(queryListener);

        String url = CommonUrlParamManager.getInstance().processUrl(mUrl);

        LogUtils.d(TAG, "request checkBind：url = " + url);

        HttpManager httpManager = HttpManager.getDefault(BoxAccountRuntime.getAppContext());

        // GET with source FROM and sub-source CHECK_BIND_SUB_FROM, using the cookie manager from
        // getCookieManager(true, false); the result reaches callBack asynchronously.
        httpManager.getRequest()
                .url(url)
                .requestFrom(FROM)
                .requestSubFrom(CHECK_BIND_SUB_FROM)
                .cookieManager(httpManager.getCookieManager(true, false))
                .build()
                .executeAsyncOnUIBack(callBack);
    }

    /**
     * 检查绑定手机请求回调
     */
    public class AccountResponseCallback extends ResponseCallback<JSONObject> {
        public IAccountQueryListener queryListener;

        public AccountResponseCallback(IAccountQueryListener queryListener) {
            super();
            this.queryListener = queryListener;
        }

        @Override
        public JSONObject parseResponse(Response response, int id) {
            // Returns null both for a missing body and for a body that is not valid JSON, after
            // logging the exception; onSuccess turns null into error code 2.
            if (response.body() != null) {
                try {
                    String result = response.body().string();
                    LogUtils.d(TAG, "response checkBind：result = " + result);
                    return new JSONObject(result);
                } catch (Exception e) {
                    LogUtils.e(TAG, e.getMessage());
                }
            }
            return null;
        }

        @Override
        public void onSuccess(JSONObject json, int id) {
            if (null == json && queryListener != null) {
                BoxAccount account = new BoxAccount();
                account.getErrorBean().setErrorCode(2);
                queryListener.onFailed(account.getErrorBean());
                return;
            }
            if (null != json && queryListener != null) {
                try {
                    // A missing errno defaults to -1, so such a response fails; success needs
                    // errno 0 and an object under data, so {"errno":0} alone reaches onFailed with
                    // code 0.
                    int errno = json.optInt("errno", -1);
                    String errmsg = json.optString("errmsg");
                    JSONObject data = json.optJSONObject("data");
                    if (errno == 0 && data != null) {
                        queryListener.onSuccess(data);
                    } else {
                        BoxAccount account = new BoxAccount();
                        account.getErrorBean().setErrorCode(errno);
                        account.getErrorBean().setErrorMsg(errmsg);
                        queryListener.onFailed(account.getErrorBean());
                    }
                } catch (Exception e) {
                    // An exception from these branches, including one thrown by the listener's own
                    // onSuccess, is reported as code 2.
                    BoxAccount account = new BoxAccount();
                    account.getErrorBean().setErrorCode(2);
                    queryListener.onFailed(account.getErrorBean());

                    LogUtils.e(TAG, e.getMessage());
                }
            }
        }

        @Override
        public void onFail(Exception e) {
            if (queryListener != null) {
                BoxAccount account = new BoxAccount();
                // Code 1 marks a transport failure, the same code the base class callback uses.
                account.getErrorBean().setErrorCode(1);
                queryListener.onFailed(account.getErrorBean());
            }
        }
    }
}
