package com.baidu.searchbox.account.result;

import org.json.JSONException;
import org.json.JSONObject;

/** One contact: name and phone. */
public class BoxUserPhoneBean {
    public String name;
    public String phone;

    /** Reads a contact from its JSON text; a broken text gives an empty contact. */
    public static BoxUserPhoneBean fromJson(String json) {
        BoxUserPhoneBean bean = new BoxUserPhoneBean();
        try {
            JSONObject object = new JSONObject(json);
            bean.name = object.optString("name", null);
            bean.phone = object.optString("phone", null);
        } catch (JSONException | NullPointerException ignored) {
        }
        return bean;
    }
}
