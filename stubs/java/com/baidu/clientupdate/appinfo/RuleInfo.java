// Stand-in for the client-update SDK's prompt rule (the maker's app update service is not
// rebuilt): how often the server asks to show the update prompt.
package com.baidu.clientupdate.appinfo;

import java.io.Serializable;

import org.json.JSONObject;

public class RuleInfo implements Serializable {
    public String mRule;

    public static RuleInfo fromJson(JSONObject o) {
        RuleInfo rule = new RuleInfo();
        rule.mRule = o == null ? null : o.optString("rule", null);
        return rule;
    }
}
