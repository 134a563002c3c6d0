// Stand-in for the passport sign-in SDK (com.baidu.sapi2.result): a result the sign-in stand-in hands to its callbacks.
package com.baidu.sapi2.result;

public class OAuthResult extends SapiResult {
    public String accessToken;
    public int expiresIn;
    public String openid;
    public String extra;
}
