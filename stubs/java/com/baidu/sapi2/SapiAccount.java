// Stand-in for the passport sign-in SDK (com.baidu.sapi2): the signed-in account the stand-in keeps
// on the device (uid, displayname, bduss, ptoken, portrait).
package com.baidu.sapi2;

import org.json.JSONException;
import org.json.JSONObject;

public class SapiAccount {
    public String uid;
    public String displayname;
    public String username;
    public String bduss;
    public String portrait;
    public String app;
    private String ptoken;

    public String getPtoken() {
        return ptoken;
    }

    public void setPtoken(String ptoken) {
        this.ptoken = ptoken;
    }

    JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid).put("displayname", displayname).put("username", username).put("bduss", bduss)
                    .put("portrait", portrait).put("app", app).put("ptoken", ptoken);
        } catch (JSONException ignored) {
        }
        return json;
    }

    static SapiAccount fromJson(String text) {
        try {
            JSONObject json = new JSONObject(text);
            SapiAccount account = new SapiAccount();
            account.uid = json.optString("uid", null);
            account.displayname = json.optString("displayname", null);
            account.username = json.optString("username", null);
            account.bduss = json.optString("bduss", null);
            account.portrait = json.optString("portrait", null);
            account.app = json.optString("app", null);
            account.ptoken = json.optString("ptoken", null);
            return account;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }
}
