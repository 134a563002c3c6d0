// Stand-in for the passport sign-in SDK (com.baidu.sapi2.result): a result the sign-in stand-in hands to its callbacks.
package com.baidu.sapi2.result;

public class RealNameFaceIDResult extends SapiResult {
    public String callBackKey;
}
