package com.baidu.searchbox.account.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What an account action was (login, logout, bind), how it ran (native view, shared account, web
 * page, guest) and from where (a source tag such as "settings"). Requests and statistics carry it.
 */
public class UserAccountActionItem {
    private final String action;
    private final String type;
    private final String src;
    private String subSrc;

    public enum UserAccountAction {
        LOGIN("login"), LOGOUT("logout"), BIND("bind");

        private final String name;

        UserAccountAction(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public enum UserAccountType {
        NATIVE("native"), SHARE("share"), WEBVIEW("webview"), GUEST("guest");

        private final String name;

        UserAccountType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public UserAccountActionItem(UserAccountAction action, UserAccountType type, String src) {
        this.action = action == null ? null : action.getName();
        this.type = type == null ? null : type.getName();
        this.src = src;
    }

    /** Reads an item saved by buildUserStatInfo. */
    public UserAccountActionItem(JSONObject json) {
        this.action = json.optString("action", null);
        this.type = json.optString("type", null);
        this.src = json.optString("src", null);
        this.subSrc = json.optString("subsrc", null);
    }

    /** The item as the statistics and the saved login source store it. */
    public JSONObject buildUserStatInfo() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("action", action);
        json.put("type", type);
        json.put("src", src);
        json.put("subsrc", subSrc);
        return json;
    }

    /** The finer source within src, if the item was saved with one. */
    public String getSubSrc() {
        return subSrc;
    }

    public String getAction() {
        return action;
    }

    public String getType() {
        return type;
    }

    public String getSrc() {
        return src;
    }

    @Override
    public String toString() {
        return "UserAccountActionItem{action=" + action + ", type=" + type + ", src=" + src + "}";
    }
}
