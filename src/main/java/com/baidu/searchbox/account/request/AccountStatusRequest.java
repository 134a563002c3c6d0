/*
 * Sends userx status requests for the logged-in account. checkBdussOnly asks the check endpoint
 * whether the login credential is still valid and reports an int to a listener. It reports 2 when
 * not logged in or when the request fails, -1 for an unusable reply, and otherwise the server's
 * status. userxStatus saves the action source, the uk and the encrypted bduss to preferences, and
 * reports a logout stack trace to UBC. It then calls status/<action> as a form POST for logout or
 * a GET otherwise. Its reply sets the account-source load flag, and a status of 1 on a non-logout
 * action triggers a logout.
 */
package com.baidu.searchbox.account.request;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.app.account.BoxAccountPreference;
import com.baidu.android.app.account.BoxAccountRuntime;
import com.baidu.android.app.account.OnBdussCheckListener;
import com.baidu.android.app.account.utils.AccountSrcUtils;
import com.baidu.android.util.devices.NetWorkUtils;
import com.baidu.common.param.CommonUrlParamManager;
import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.data.UserAccountActionItem;
import com.baidu.searchbox.account.params.LogoutParams;
import com.baidu.searchbox.account.utils.SocialEncodeUtils;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.config.AppConfig;
import com.baidu.searchbox.config.HostConfig;
import com.baidu.searchbox.http.HttpManager;
import com.baidu.searchbox.http.callback.ResponseCallback;
import com.baidu.searchbox.http.request.GetRequest;
import com.baidu.ubc.UBCManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class AccountStatusRequest extends AccountBaseRequest {

    public static final String DEBUG_TAG = "UserxHelper";
    /**
     * Read once when the class loads.
     */
    public static final boolean DEBUG = AppConfig.isDebug();

    // 子来源
    public static final int CHECK_SUB_FROM = 0x65;
    /**
     * Each sub-from value is sent together with requestFrom 26 to tag which call produced the
     * request.
     */
    public static final int STATUS_SUB_FROM = 0x6C;

    public AccountStatusRequest () {
    }

    /**
     * Built on each call from the current https host, so a host change applies to the next
     * request.
     */
    public static String getUserxBdussOnleyUrl () {
        return String.format("%s/userx/v1/status/check", HostConfig.getSearchboxHostForHttps());
    }
    /**
     * The action becomes the last path segment; for example, bindGuest yields host +
     * "/userx/v1/status/bindGuest".
     */
    public static String getUserxStatusUrl (String action) {
        return String.format("%s/userx/v1/status/%s", HostConfig.getSearchboxHostForHttps(), action);
    }

    /**
     * 只检查bduss的userx接口
     */
    public static final String BDUSS = "BDUSS";
    public void checkBdussOnly(final OnBdussCheckListener listener) {
        // Without a network connection the method returns at once and the listener is never
        // called.
        if(NetWorkUtils.isNetworkConnected(AppRuntime.getAppContext())) {
            boolean isLogin = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE).isLogin(
                BoxAccountManager.LOGIN_FLAG_ALL);
            // Not logged in reports 2 without sending any request.
            if(!isLogin) {
                if(listener != null) {
                    listener.onResult(2);
                }
                return;
            }
            String url = getUserxBdussOnleyUrl();
            url = CommonUrlParamManager.getInstance().processUrl(url);
            HttpManager httpManager = HttpManager.getDefault(BoxAccountRuntime.getAppContext());
            // The cookie manager is requested with flags (true, true), while userxStatus and the
            // save request use (true, false).
            GetRequest request = httpManager.getRequest()
                .requestFrom(26)
                .requestSubFrom(CHECK_SUB_FROM)
                .url(url)
                .cookieManager(httpManager.getCookieManager(true, true))
                .build();
            request.executeAsync(new ResponseCallback<JSONObject>() {
                @Override
                public JSONObject parseResponse(Response response, int id) throws Exception {
                    ResponseBody body = response.body();
                    if (null != body) {
                        // A non-JSON body makes the JSONObject constructor throw from
                        // parseResponse.
                        return new JSONObject(body.string());
                    }
                    return null;
                }
                @Override
                public void onSuccess(JSONObject response, int statusCode) {
                    if (null != response) {
                        // A missing errno defaults to 1 and is treated as failure, giving -1. A
                        // missing status inside data defaults to 2.
                        if (response.optInt(KEY_ERRNO, 1) == 0) {
                            try {
                                JSONObject data = response.getJSONObject(KEY_DATA);
                                int status = data.optInt(KEY_STATUS, 2);
                                if(listener != null) {
                                    listener.onResult(status);
                                }
                            } catch (Exception e) {
                                if (AppConfig.isDebug()) {
                                    e.printStackTrace();
                                }
                                if(listener != null) {
                                    listener.onResult(-1);
                                }
                            }
                        } else {
                            if(listener != null) {
                                listener.onResult(-1);
                            }
                        }
                    } else {
                        if(listener != null) {
                            listener.onResult(-1);
                        }
                    }
                }

                @Override
                public void onFail(Exception e) {
                    if (AppConfig.isDebug()) {
                        Log.d(DEBUG_TAG, "check bd exception e" + e);
                    }
                    if(listener != null) {
                        // A transport failure reports 2, the same value as not logged in, not -1.
                        listener.onResult(2);
                    }
                }
            });
        }
    }

    public static final String KEY_TYPE = "type";
    public static final String KEY_SRC = "src";

    public static final String KEY_ERRNO = "errno";
    public static final String KEY_DATA = "data";
    public static final String KEY_STATUS = "status";

    public static final String KEY_PRE_UK = "pre_uk";
    public static final String KEY_PRE_BDUSS = "pre_bduss";
    public static final String KEY_PRE_COOKIE_BDUSS = "pre_cookie_bduss";

    public static final String BIND_GUEST_ACTION = "bindGuest";
    public static final String UBC_LOGOUT_VALUE = "logout";

    /**
     * userx 状态请求，并设置 usersrc
     */
    public void userxStatus(UserAccountActionItem srcItem, String uk) {
        // Empty bduss and cookie values mean a logout body carries no pre_* entries, and an empty
        // string is stored as the bduss preference input.
        userxStatus(srcItem , uk, "", "");
    }

    public void userxStatus(UserAccountActionItem srcItem, String uk, String bduss, String cookie_bduss) {
        // A null item sends nothing and saves nothing.
        if(srcItem == null) {
            return;
        }
        boolean isLogout = TextUtils.equals(srcItem.getAction(), UserAccountActionItem.UserAccountAction.LOGOUT.getName());
        if (isLogout) {
            // 上报退出登录时的调用栈
            try {
                // Captures this call's own stack trace, keeps the first 500 characters, and sends
                // it as UBC event 1356 with type logout and the source. Any exception here is
                // swallowed, so reporting cannot stop the status request.
                String throwable = Log.getStackTraceString(new Throwable()).trim();
                throwable = throwable.substring(0, 500);
                UBCManager ubcManager = ServiceManager.
                        getService(UBCManager.SERVICE_REFERENCE);
                JSONObject json = new JSONObject();
                json.put(KEY_TYPE, UBC_LOGOUT_VALUE);
                json.put("source", srcItem.getSrc());
                json.put("ext", throwable);
                String jsonString = json.toString();
                ubcManager.onEvent("1356", jsonString);
            } catch (Exception e) {

            }
        }
        // The source and preferences are saved before the request, regardless of how it ends. The
        // bduss is stored only after SocialEncodeUtils encryption with the label "bduss".
        AccountSrcUtils.saveAccountSrc(srcItem);

        BoxAccountPreference.setAccountStringPreference("BoxAccount_uk", uk);
        BoxAccountPreference.setAccountStringPreference("BoxAccount_bduss", SocialEncodeUtils.getSocialEncryption(bduss, "bduss"));

        String url;

        // The bind action is mapped to the bindGuest path; every other action name is used
        // verbatim as the path.
        boolean isBind = TextUtils.equals(srcItem.getAction(), UserAccountActionItem.UserAccountAction.BIND.getName());
        if (isBind) {
            url = getUserxStatusUrl(BIND_GUEST_ACTION);
        } else {
            url = getUserxStatusUrl(srcItem.getAction());
        }
        url = CommonUrlParamManager.getInstance().processUrl(url);

        Map<String, String> params = new HashMap<String, String>();

        StringBuilder paramsStr = new StringBuilder();

        // With a sub source, src becomes src + "_" + subSrc, for example "a" and "b" give "a_b";
        // otherwise the plain src is used.
        String subSource = srcItem.getSubSrc();
        if (!TextUtils.isEmpty(subSource)) {
            params.put(KEY_SRC, srcItem.getSrc() + "_" + subSource);
        } else {
            params.put(KEY_SRC, srcItem.getSrc());
        }
        params.put(KEY_TYPE, srcItem.getType());

        // pre_uk is added to the query only when uk is non-empty.
        if (!TextUtils.isEmpty(uk)) {
            params.put(KEY_PRE_UK, uk);
        }
        // The form body joins entries with "&" only when both are present. For example, bduss "x"
        // and cookie "y" give "pre_bduss=x&pre_cookie_bduss=y"; only cookie "y" gives
        // "pre_cookie_bduss=y".
        if (isLogout) {

            if (!TextUtils.isEmpty(bduss)) {
                paramsStr.append(KEY_PRE_BDUSS).append("=").append(bduss);
            }
            if (!TextUtils.isEmpty(cookie_bduss)) {
                if (!TextUtils.isEmpty(bduss)) {
                    paramsStr.append("&");
                }
                paramsStr.append(KEY_PRE_COOKIE_BDUSS).append("=").append(cookie_bduss);
            }
        }

        // Logout uses a POST carrying the form body and any other action uses a GET. Both carry
        // src, type and pre_uk as URL parameters.
        HttpManager httpManager = HttpManager.getDefault(BoxAccountRuntime.getAppContext());
        (isLogout ? httpManager.postRequest().requestBody(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), paramsStr.toString()))
                : httpManager.getRequest())
                .url(url)
                .addUrlParams(params)
                .requestFrom(26)
                .requestSubFrom(STATUS_SUB_FROM)
                .cookieManager(httpManager.getCookieManager(true, false))
                .build().executeAsync(new ResponseCallback<JSONObject>() {
            @Override
            public JSONObject parseResponse(Response response, int id) throws Exception {
                ResponseBody body = response.body();
                if (null != body) {
                    return new JSONObject(body.string());
                }
                return null;
            }

            @Override
            public void onSuccess(JSONObject response, int statusCode) {
                // A missing errno defaults to 1, so the load flag is set to false.
                if (response.optInt(KEY_ERRNO, 1) == 0) {
                    try {
                        JSONObject data = response.getJSONObject(KEY_DATA);
                        int status = data.optInt(KEY_STATUS, 2);
                        // Status 0 marks the source as loaded. Status 1 also marks it loaded,
                        // after logging out with source "status_bduss_expired" unless this request
                        // was itself a logout. Status 2, any other value, or a missing status
                        // (default 2) marks it not loaded.
                        switch (status) {
                            case 0:
                                AccountSrcUtils.setAccountSrcLoadStatus(true);
                                break;
                            case 1:
                                // bduss 失效，非退出操作时执行登出
                                if (!UserAccountActionItem.UserAccountAction.LOGOUT.getName().equals(srcItem.getAction())) {
                                    ServiceManager.getService(
                                        BoxAccountManager.SERVICE_REFERENCE)
                                            .logout(new LogoutParams.Builder()
                                                .setLogoutSrc(new UserAccountActionItem(
                                                    UserAccountActionItem.UserAccountAction.LOGOUT,
                                                    UserAccountActionItem.UserAccountType.NATIVE,
                                                        "status_bduss_expired"))
                                                    .build());
                                }

                                AccountSrcUtils.setAccountSrcLoadStatus(true);
                                break;
                            case 2:
                            default:
                                AccountSrcUtils.setAccountSrcLoadStatus(false);

                        }
                    } catch (Exception e) {
                        if (AppConfig.isDebug()) {
                            e.printStackTrace();
                        }
                        AccountSrcUtils.setAccountSrcLoadStatus(false);
                    }
                } else {
                    AccountSrcUtils.setAccountSrcLoadStatus(false);
                }
            }

            @Override
            public void onFail(Exception e) {
                // Any request failure marks the source as not loaded, so the state is not left
                // stale.
                AccountSrcUtils.setAccountSrcLoadStatus(false);
                if (AppConfig.isDebug()) {
                    Log.d(DEBUG_TAG, "userx status exception e" + e);
                }
            }
        });
    }
}
