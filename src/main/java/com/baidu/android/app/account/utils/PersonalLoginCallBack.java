package com.baidu.android.app.account.utils;

/** Hears whether the user is logged in after the personal-page login. */
public interface PersonalLoginCallBack {
    void onResult(boolean isLogin);
}
