package com.baidu.searchbox.account.result;

/** Outcome of a face check. */
public class BoxFaceRecogResult extends BoxSapiResult {
    public String callbackkey;
    public String authSid;
}
