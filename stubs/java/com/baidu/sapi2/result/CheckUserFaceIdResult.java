// Stand-in for the passport sign-in SDK (com.baidu.sapi2.result): a result the sign-in stand-in hands to its callbacks.
package com.baidu.sapi2.result;

public class CheckUserFaceIdResult extends SapiResult {
    public String livingUname;
    public String authsid;
    public String authWidgetURL;
    public String faceLoginSwitch;
    public String action;
    public int status;
}
