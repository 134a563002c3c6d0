/*
 * Shared base for account HTTP requests: it holds the request source id, parameter keys and result
 * codes, builds the list of profile fields to query and the object of fields to update, and
 * supplies a callback that turns a response body into a BoxAccount. Constructing any instance,
 * including through a subclass's super() call, first runs localCookieSync on the shared
 * BoxSapiAccountSync, so that call precedes any request the subclass builds. The nested callback
 * parses the body with AccountBaseParser and routes the parsed error code to the listener's
 * onBdussExpired, onSuccess or onFailure; transport failures become a failure with code 1.
 */
package com.baidu.searchbox.account.request;

import android.text.TextUtils;

import com.baidu.android.app.account.BoxAccountPreference;
import com.baidu.android.app.account.BoxSapiAccountSync;
import com.baidu.searchbox.account.data.BoxAccount;
import com.baidu.searchbox.account.listener.IModifyUserInfoListener;
import com.baidu.searchbox.account.parse.AccountBaseParser;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.http.callback.ResponseCallback;

import java.util.Map;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountBaseRequest {
    public static final int FROM = 26;

    public static final String KEY_FIELDS = "fields";
    public static final String KEY_EXT_FIELDS = "ext_fields";
    public static final String KEY_UPDATE = "Update";

    /**
     * onSuccess checks this code first and reports it through onBdussExpired with
     * BDUSS_EXPORED_MSG instead of onFailure.
     */
    public static final int BDUSS_EXPIRED_CODE = 10000203;
    public static final String BDUSS_EXPORED_MSG = "登录已过期，请重新登录";
    public static final int SUCCESS_CODE = 0;

    public static final String REQUEST_CONTENT_TYPE = "application/json";
    public static final String REQUEST_CONTENT_TYPE_FORM =
            "application/x-www-form-urlencoded";

    public AccountBaseRequest() {
        BoxSapiAccountSync.getInstance(AppRuntime.getAppContext()).localCookieSync();
    }


    /**
     * 查询用户信息的请求参数
     */
    public JSONArray getFieldsData() {
        // A new array is built on each call, and field names keep insertion order.
        JSONArray fields = new JSONArray();
        fields.put("uk");
        fields.put("user_type");
        fields.put("level");
        fields.put("vip");
        fields.put("member");
        fields.put("birth");
        fields.put("sign");
        fields.put("age");
        fields.put("gender");
        fields.put("displayname");
        fields.put("incomplete_user");
        fields.put("nickname");
        fields.put("cname");
        fields.put("cid");
        fields.put("pname");
        fields.put("search_by_tel");
        fields.put("search_by_interest");
        fields.put("address_switch");
        fields.put("expirytime");
        fields.put("deadline");
        fields.put("portrait_tag");
        fields.put("head_tag");
        fields.put("avatar");
        fields.put("avatar_big");
        fields.put("is_default_nick");
        fields.put("guide_interval");
        fields.put("nick_audit");
        fields.put("sign_audit");
        fields.put("tab_comment_switch");
        fields.put("tab_attention_fans_switch");
        fields.put("nick_mod_freq");
        // The default "1" means that when the preference was never stored, islay is left out; only
        // a stored "0" adds it.
        if (TextUtils.equals(
                BoxAccountPreference.getAccountStringPreference("user_is_lay_key",
                        "1"), "0")) {
            fields.put("islay");
        }
        fields.put("auth_mixbc");
        return fields;
    }

    /**
     * Each set bit of flag selects one BoxAccount property; for example flag 0x11 sets bits 0x1
     * and 0x10 and yields birth and gender only. Masks above 0x80000000 need a long, as the
     * L-suffixed literals here show.
     */
    public JSONObject getUpdateData(long flag, BoxAccount account) {
        JSONObject fields = new JSONObject();
        try {
            if (0 != (0x1L & flag)) {
                fields.put("birth", account.getBirthday());
            }
            if (0 != (0x10L & flag)) {
                fields.put("gender", String.valueOf(account.getGender()));
            }
            if (0 != (0x100L & flag)) {
                fields.put("sign", account.getSignature());
            }
            if (0 != (0x1000L & flag)) {
                fields.put("cid", account.getCityCode());
            }
            if (0 != (0x10000000L & flag)) {
                fields.put("nickname", account.getNickname());
            }
            if (0 != (0x10000L & flag)) {
                // Boolean switches are sent as the strings "1" or "0".
                fields.put("search_by_tel", account.getSearchByTelSwitch() ? "1" : "0");
            }
            if (0 != ((0x100000L & flag))) {
                fields.put("search_by_interest", account.getSearchByInterestSwitch() ? "1" : "0");
            }
            if (0 != (0x1000000L & flag)) {
                fields.put("address_switch", account.getAddressSwitch() ? "1" : "0");
            }
            if (0 != (0x1000000000L & flag)) {
                fields.put("tab_comment_switch", account.isShowComment() ? "1": "0");
            }
            if (0 != (0x10000000000L & flag)) {
                fields.put("tab_attention_fans_switch", account.getAttentionFansSwitch() ? "1": "0");
            }
            // Extension entries go into the same top-level object after the standard fields, so a
            // key equal to a standard field name overwrites that value.
            if(0 != (0x100000000L & flag)) {
                Map<String,String> extFields = account.getExtFields();
                for(Map.Entry<String,String> entry :extFields.entrySet()){
                    fields.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Exception e) {
            // Any exception throws away fields already added and returns an empty object, which
            // jsonNotEmpty reports as empty.
            fields = new JSONObject();
        }
        return fields;
    }

    public boolean jsonNotEmpty(JSONArray jsonArray){
        return jsonArray != null && jsonArray.length() != 0;
    }

    public boolean jsonNotEmpty(JSONObject json){
        return json != null && json.length() != 0;
    }

    /**
     * Inner, non-static callback, so each instance belongs to an enclosing request object.
     */
    public class AccountResponseCallback extends ResponseCallback<BoxAccount> {
        public IModifyUserInfoListener modifyUserInfoListener;

        public AccountResponseCallback(IModifyUserInfoListener modifyUserInfoListener) {
            super();
            this.modifyUserInfoListener = modifyUserInfoListener;
        }

        @Override
        public BoxAccount parseResponse(Response response, int id) throws Exception {
            if (response.body() != null) {
                // The body is read once as a whole string and handed to a new parser; with no body
                // the result is null.
                return new AccountBaseParser().parseResponse(response.body().string());
            }
            return null;
        }

        @Override
        public void onSuccess(BoxAccount account, int id) {
            // With no listener the parsed account is dropped.
            if (null != modifyUserInfoListener) {
                // Expired login is tested first; SUCCESS_CODE and the two other listed codes are
                // passed on as success, and every other code goes to onFailure with the account's
                // error bean.
                if (account.getErrorBean().getErrorCode() == BDUSS_EXPIRED_CODE) {
                    modifyUserInfoListener.onBdussExpired(BDUSS_EXPORED_MSG);
                } else if (account.getErrorBean().getErrorCode() == SUCCESS_CODE
                        || account.getErrorBean().getErrorCode() == 10000206
                        || account.getErrorBean().getErrorCode() == 10000207) {
                    modifyUserInfoListener.onSuccess(account);
                } else {
                    modifyUserInfoListener.onFailure(account.getErrorBean());
                }
            }
        }

        @Override
        public void onFail(Exception e) {
            if (null != modifyUserInfoListener) {
                // A blank BoxAccount exists here only to carry an error bean with code 1 for a
                // request that failed before any parsed result existed.
                BoxAccount account = new BoxAccount();
                account.getErrorBean().setErrorCode(1);
                modifyUserInfoListener.onFailure(account.getErrorBean());
            }
        }
    }
}
