package com.baidu.searchbox.account.listener;

/** Hears the result code of the launch login guide. */
public interface ILaunchLoginResultListener {
    void onResult(int resultCode);
}
