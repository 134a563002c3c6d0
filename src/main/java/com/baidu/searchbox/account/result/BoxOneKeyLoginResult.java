package com.baidu.searchbox.account.result;

/**
 * One-tap login with the SIM's number: whether it is offered, the masked number, the carrier
 * (CM, CU, CT) and the login mode that goes with it (12, 13, 14).
 */
public class BoxOneKeyLoginResult extends LoginResult {
    private String operatorType;
    private String encryptPhoneNum;
    private boolean hasHistory;
    private int loginMode;

    public String getOperatorType() {
        return operatorType;
    }

    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
    }

    public String getEncryptPhoneNum() {
        return encryptPhoneNum;
    }

    public void setEncryptPhoneNum(String encryptPhoneNum) {
        this.encryptPhoneNum = encryptPhoneNum;
    }

    public boolean getHasHistory() {
        return hasHistory;
    }

    public void setHasHistory(boolean hasHistory) {
        this.hasHistory = hasHistory;
    }

    public int getLoginMode() {
        return loginMode;
    }

    public void setLoginMode(int loginMode) {
        this.loginMode = loginMode;
    }

    private int carrier() {
        return "CM".equals(operatorType) ? 0 : "CU".equals(operatorType) ? 1 : "CT".equals(operatorType) ? 2 : -1;
    }

    /** The carrier's statistics value: cm, cu, ct, or empty for another carrier. */
    public String getUbcValue() {
        String[] values = {"cm", "cu", "ct"};
        return carrier() < 0 ? "" : values[carrier()];
    }

    /** The line telling who verifies the number. */
    public String getOperatorServiceText() {
        String[] names = {"中国移动", "中国联通", "中国电信"};
        return carrier() < 0 ? "本机号码认证" : names[carrier()] + "提供认证服务";
    }

    /** Title of the carrier's terms the user agrees to. */
    public String getAgreeText() {
        String[] names = {"《中国移动认证服务条款》", "《联通统一认证服务条款》", "《天翼账号服务与隐私协议》"};
        return carrier() < 0 ? "" : names[carrier()];
    }

    /** Where the carrier's terms are read. */
    public String getAgreeUrl() {
        String[] urls = {"https://wap.cmpassport.com/resources/html/contract.html",
                "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html",
                "https://e.189.cn/sdk/agreement/detail.do"};
        return carrier() < 0 ? "" : urls[carrier()];
    }
}
