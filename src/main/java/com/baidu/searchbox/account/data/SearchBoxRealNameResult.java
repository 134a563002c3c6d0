package com.baidu.searchbox.account.data;

/** Outcome of a real-name or face check. */
public class SearchBoxRealNameResult {
    public String callbackkey;
    public boolean seniorRealNameSuc;
    public boolean juniorRealNameSuc;
}
