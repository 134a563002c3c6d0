// Stand-in for the passport sign-in SDK (com.baidu.sapi2.shell.response): a plain response.
package com.baidu.sapi2.shell.response;

public class SapiResponse {
    public int errorCode;
    public String errorMsg;
}
