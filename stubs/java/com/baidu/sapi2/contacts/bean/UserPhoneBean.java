// Stand-in for the passport sign-in SDK (com.baidu.sapi2.contacts.bean): a contact entry.
package com.baidu.sapi2.contacts.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class UserPhoneBean {
    public String name;
    public String phone;

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("phone", phone);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
