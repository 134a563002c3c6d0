// Stand-in for the passport sign-in SDK (com.baidu.sapi2.dto): what the account center is opened with.
package com.baidu.sapi2.dto;

import java.util.ArrayList;
import java.util.List;

public class AccountCenterDTO {
    public static final PassNameValuePair HIDE_PERSONAL_DATA = new PassNameValuePair("hidePersonalData", "1");
    public List<PassNameValuePair> paramsList = new ArrayList<>();
    public boolean handleLogin;
    public boolean sweepLightLoading;
    public String bduss;
}
