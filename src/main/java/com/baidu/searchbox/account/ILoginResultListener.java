package com.baidu.searchbox.account;

/** Hears the result code of a login (0 success, -1 failure, -2 cancel). */
public interface ILoginResultListener {
    void onResult(int resultCode);
}
