// Stand-in for the passport sign-in SDK (com.baidu.sapi2.dto): how a third-party login screen is opened.
package com.baidu.sapi2.dto;

import android.content.Context;

public class WebSocialLoginDTO {
    public Context context;
    public int openExitAnimId;
    public int closeEnterAnimId;
    public boolean finishActivityAfterSuc = true;
    public String statExtra;
}
