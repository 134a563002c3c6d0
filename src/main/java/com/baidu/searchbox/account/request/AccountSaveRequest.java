/*
 * Builds a JSON body from user-info updates, requested fields and extra fields, then posts it
 * asynchronously to the userx info save endpoint. The outcome goes to an AccountResponseCallback
 * that wraps the caller's listener. The first overload takes a ready update object. The second
 * derives the update from a mask and a BoxAccount through getUpdateData. A part is added only when
 * jsonNotEmpty accepts it, and an exception while building stops adding parts but the request is
 * still sent with what was already added.
 */
package com.baidu.searchbox.account.request;

import android.util.Log;

import com.baidu.android.app.account.BoxAccountRuntime;
import com.baidu.android.app.account.utils.LogUtils;
import com.baidu.common.param.CommonUrlParamManager;
import com.baidu.searchbox.account.data.BoxAccount;
import com.baidu.searchbox.account.listener.IModifyUserInfoListener;
import com.baidu.searchbox.config.AppConfig;
import com.baidu.searchbox.config.HostConfig;
import com.baidu.searchbox.http.HttpManager;
import com.baidu.searchbox.http.request.PostBodyRequest;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 保存用户信息的请求
 */
public class AccountSaveRequest extends AccountBaseRequest {

    public static final String TAG = "AccountSaveRequest";

    // 接口url
    public static String mUrl = String.format("%s/userx/v1/info/save", HostConfig.getSearchboxHostForHttps());

    // 子来源
    public static final int SAVE_SUB_FROM = 0x6A;

    public AccountSaveRequest () {
    }


    /**
     * 保存用户信息
     */
    public void requestUserInfo(JSONObject update, String ext_fields,
            IModifyUserInfoListener listener) {

        // The callback is built before the body so that it receives the result whether or not the
        // body was built completely.
        AccountResponseCallback bduserInfoCallback = new AccountResponseCallback(listener);
        JSONObject data = new JSONObject();
        // Order matters: Update, then fields, then ext_fields. If a step throws, the later parts
        // are skipped. For example, ext_fields "abc" fails to parse, so the body keeps Update and
        // fields and still goes out.
        try {

            if(jsonNotEmpty(update)) {
                data.put("Update", update);
            }
            if(jsonNotEmpty(getFieldsData())) {
                data.put("fields", getFieldsData());
            }

            // ext_fields is JSON array text; null leaves the key out of the body entirely.
            if (ext_fields != null) {
                JSONArray arrayExtfields = new JSONArray(ext_fields);
                if(jsonNotEmpty(arrayExtfields)) {
                    data.put("ext_fields", arrayExtfields );
                }
            }
        } catch (Exception e) {
            if (AppConfig.isDebug()) {
                e.printStackTrace();
                Log.d(TAG, "requestUserInfo data put is error" + e.toString());
            }
        }
        String url = CommonUrlParamManager.getInstance().processUrl(mUrl);
        LogUtils.d("request", "request save：url = " + url);
        LogUtils.d("request", "request save：data = " + data);
        HttpManager httpManager = HttpManager.getDefault(BoxAccountRuntime.getAppContext());
        // The body is sent as application/json. This overload tags the request with requestFrom 26
        // and SAVE_SUB_FROM.
        PostBodyRequest.PostBodyRequestBuilder request = httpManager.postRequest()
                .url(url)
                .requestFrom(26)
                .requestSubFrom(SAVE_SUB_FROM)
                .requestBody(RequestBody.create(MediaType.parse("application/json"), data.toString()))
                .cookieManager(httpManager.getCookieManager(true, false));
        PostBodyRequest httpRequest = request.build();
        httpRequest.executeAsyncOnUIBack(bduserInfoCallback);
    }

    // 按 mask 生成更新数据并保存，同时带上外部字段
    public void requestUserInfo(long originalMask,
            BoxAccount boxAccount,
            String ext_fields,
            IModifyUserInfoListener listener) {

        AccountResponseCallback bduserInfoCallback = new AccountResponseCallback(listener);
        JSONObject data = new JSONObject();
        try {
            // The update object is computed from the mask and the account here, rather than
            // supplied by the caller as in the first overload.
            JSONObject jsonObject = getUpdateData(originalMask, boxAccount);
            if(jsonNotEmpty(jsonObject)) {
                data.put("Update", jsonObject);
            }
            JSONArray jsonArray = getFieldsData();
            if(jsonNotEmpty(jsonArray)) {
                data.put("fields", jsonArray);
            }

            // Any exception from parsing ext_fields lands in the catch below, so the body is then
            // sent without ext_fields.
            JSONArray arrayExtfields = new JSONArray(ext_fields);
            if(jsonNotEmpty(arrayExtfields)) {
                data.put("ext_fields", arrayExtfields );
            }
        } catch (Exception e) {
            if (AppConfig.isDebug()) {
                e.printStackTrace();
                Log.d(TAG, "requestUserInfo data put is error" + e.toString());
            }
        }
        String url = CommonUrlParamManager.getInstance().processUrl(mUrl);
        LogUtils.d("request", "request save2：url = " + url);
        LogUtils.d("request", "request save 2：data = " + data);
        HttpManager httpManager = HttpManager.getDefault(BoxAccountRuntime.getAppContext());
        // This overload sets no requestFrom or requestSubFrom. It uses the same cookie manager
        // flags (true, false) as the first overload.
        PostBodyRequest.PostBodyRequestBuilder request = httpManager.postRequest()
                .url(url)
                .requestBody(RequestBody.create(MediaType.parse("application/json"), data.toString()))
                .cookieManager(httpManager.getCookieManager(true, false));
        PostBodyRequest httpRequest = request.build();
        httpRequest.executeAsyncOnUIBack(bduserInfoCallback);
    }

}
