/*
 * Stand-in for the hot-fix SDK's LoaderHead: the head file's record of which patch is installed.
 */
package com.baidu.titan.sdk.loader;

import org.json.JSONException;
import org.json.JSONObject;

public class LoaderHead {
    public String patchHash;

    /** Parses the head file's JSON; null when it is missing or not JSON. */
    public static LoaderHead createFromJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            LoaderHead head = new LoaderHead();
            head.patchHash = object.optString("patchHash", null);
            return head.patchHash == null ? null : head;
        } catch (JSONException e) {
            return null;
        }
    }

    public String toJsonString() {
        try {
            return new JSONObject().put("patchHash", patchHash).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
