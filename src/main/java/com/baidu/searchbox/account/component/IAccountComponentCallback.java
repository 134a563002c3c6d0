package com.baidu.searchbox.account.component;

import android.view.View;

/** Hears the login component: ready, result, button clicks. */
public interface IAccountComponentCallback {
    void onComponentReady(View view, int loginStyle);
    void onLoginResult(int resultCode);
    void onButtonClick(int buttonType);
}
