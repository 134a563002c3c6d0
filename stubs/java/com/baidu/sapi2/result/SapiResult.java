// Stand-in for the passport sign-in SDK (com.baidu.sapi2.result): the base of every result it reports.
package com.baidu.sapi2.result;

import java.util.HashMap;
import java.util.Map;

public class SapiResult {
    public static final int RESULT_CODE_SUCCESS = 0;
    public static final int ERROR_CODE_NETWORK_UNAVAILABLE = -201;
    public static final int ERROR_CODE_UNKNOWN = -202;
    public static final int ERROR_CODE_PARAMS_ERROR = -204;
    public static final int ERROR_CODE_USER_CANCEL = -301;
    public static final int ERROR_CODE_NOT_SUPPORTED = -303;

    public int resultCode = ERROR_CODE_UNKNOWN;
    public String resultMsg;
    public Map<String, String> map = new HashMap<>();

    public SapiResult() {
    }

    public SapiResult(int resultCode, String resultMsg) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
    }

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
