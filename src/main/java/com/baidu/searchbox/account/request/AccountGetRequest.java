/*
 * Requests account profile information from the userx info/get endpoint and delivers the parsed
 * BoxAccount to an IModifyUserInfoListener through the callback inherited from AccountBaseRequest.
 */
package com.baidu.searchbox.account.request;

import android.text.TextUtils;

import com.baidu.android.app.account.BoxAccountRuntime;
import com.baidu.android.app.account.utils.LogUtils;
import com.baidu.common.param.CommonUrlParamManager;
import com.baidu.searchbox.account.listener.IModifyUserInfoListener;
import com.baidu.searchbox.config.HostConfig;
import com.baidu.searchbox.http.HttpManager;

import java.util.HashMap;
import java.util.Map;

public class AccountGetRequest extends AccountBaseRequest {
    public static final String TAG = "AccountGetRequest";

    public static final int GET_SUB_FROM = 102;

    public static String mUrl;
    static {
        mUrl = String.format("%s/userx/v1/info/get", HostConfig.getSearchboxHostForHttps());
    }

    public AccountGetRequest() {
        super();
    }

    public void requestUserInfo(String ext_fields, IModifyUserInfoListener userInfoListener) {
        // Here the name refers to the base class's nested callback, which parses the body into a
        // BoxAccount and dispatches on its error code.
        AccountResponseCallback callBack = new AccountResponseCallback(userInfoListener);

        String url = CommonUrlParamManager.getInstance().processUrl(mUrl);

        Map<String, String> map = new HashMap<>();
        // The whole field list travels as one URL parameter holding the array's JSON text, such as
        // fields=["uk","user_type",...].
        map.put(KEY_FIELDS, getFieldsData().toString());

        // ext_fields is added only when non-null and non-empty, and is passed on as given.
        if(!TextUtils.isEmpty(ext_fields)){
            map.put(KEY_EXT_FIELDS, ext_fields);
        }

        LogUtils.d("request", "request get：url = " + url);
        LogUtils.d("request", "request get：data = " + map.toString());

        HttpManager httpManager = HttpManager.getDefault(BoxAccountRuntime.getAppContext());

        // Same request shape as the bind check, differing in the sub-source GET_SUB_FROM and the
        // added URL parameters.
        httpManager.getRequest()
                .url(url)
                .requestFrom(FROM)
                .requestSubFrom(GET_SUB_FROM)
                .addUrlParams(map)
                .cookieManager(httpManager.getCookieManager(true, false))
                .build()
                .executeAsyncOnUIBack(callBack);
    }

}
