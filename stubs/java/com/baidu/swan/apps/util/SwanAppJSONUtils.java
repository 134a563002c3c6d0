/*
 * Stand-in for the mini-program engine (no engine runs in this build): its JSON helper.
 */
package com.baidu.swan.apps.util;

import org.json.JSONException;
import org.json.JSONObject;

public final class SwanAppJSONUtils {
    private SwanAppJSONUtils() {
    }

    /** The object the text holds, or an empty one when it holds none. */
    public static JSONObject parseString(String text) {
        if (text == null || text.isEmpty()) {
            return new JSONObject();
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
