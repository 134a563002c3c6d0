/*
 * Base of the passport results: a code and a message, reachable both as public fields and through
 * getters and setters, so either path reads the same value.
 */
package com.baidu.searchbox.account.result;

/** Code and message of a passport call, 0 meaning success. */
public class BoxSapiResult {
    /**
     * Stays 0 until set, which counts as success.
     */
    public int resultCode;
    public String resultMsg;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
