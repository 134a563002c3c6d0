package com.baidu.searchbox.account;

import org.json.JSONObject;

/** Hears the face-login state of the account. */
public interface ICheckUserFaceIdCallback {
    void onSuccess(JSONObject result);
    void onFailure(int errorCode, String errorMsg);
}
