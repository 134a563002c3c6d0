// Stand-in for the passport sign-in SDK (com.baidu.sapi2.result): a result the sign-in stand-in hands to its callbacks.
package com.baidu.sapi2.result;

import java.util.HashMap;
import java.util.Map;

public class GetTplStokenResult extends SapiResult {
    public Map<String, String> tplStokenMap = new HashMap<>();
    public FailureType failureType;

    public enum FailureType { BDUSS_EXPIRED, PTOKEN_EMPTY, STOKEN_EMPTY }
}
