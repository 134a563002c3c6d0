// Stand-in for the passport face-check SDK (com.baidu.pass.biometrics): the base of its results.
package com.baidu.pass.biometrics.base.result;

public class PassBiometricResult {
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
