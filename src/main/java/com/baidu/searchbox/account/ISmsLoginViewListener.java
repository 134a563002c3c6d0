package com.baidu.searchbox.account;

/** Hears the steps of the SMS login view. */
public interface ISmsLoginViewListener {
    void onCheckCodeViewShow();
    void onCheckCodeViewHide();
    void onRegister();
    void onResult(int result);
}
