package com.baidu.searchbox.account.data;

import java.util.Map;

/** Tokens of other products' pages for the signed-in account, or why there are none. */
public class OnGetTplStokenResult {
    public Map<String, String> mStokens;
    public int mErrCode;
    public String mErrMsg;
    public String mFailureType;
}
