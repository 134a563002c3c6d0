// Stand-in for the passport sign-in SDK (com.baidu.sapi2.result): a result the sign-in stand-in hands to its callbacks.
package com.baidu.sapi2.result;

import java.util.HashMap;
import java.util.Map;

public class OpenBdussResult extends SapiResult {
    public String bduss;
    public String displayname;
    public int flag;
    public String openBduss;
    public Map<String, String> tplStokenMap = new HashMap<>();
    public String uid;
    public String unionid;
}
