/*
 * Stand-in for the common library's BaseJsonData: the envelope of a server answer, its error number
 * ("errno") and its "data" object.
 */
package com.baidu.android.util.io;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseJsonData {
    private int mErrorCode;
    private JSONObject mData;

    /** Null when the text is not a JSON object. */
    public static BaseJsonData fromJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            BaseJsonData data = new BaseJsonData();
            data.mErrorCode = object.optInt("errno", object.optInt("error_code", 0));
            data.mData = object.optJSONObject("data");
            return data;
        } catch (JSONException e) {
            return null;
        }
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public JSONObject getData() {
        return mData;
    }
}
