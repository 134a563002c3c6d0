/*
 * Stand-in for the alpha-video library's ErrorInfo: what went wrong with a video.
 */
package com.baidu.searchbox.afx.callback;

public class ErrorInfo {
    public final int errorCode;
    public final String errorMsg;

    public ErrorInfo(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "ErrorInfo{" + errorCode + ", " + errorMsg + "}";
    }
}
