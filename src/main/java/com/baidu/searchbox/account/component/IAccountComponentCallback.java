package com.baidu.searchbox.account.component;

import android.view.View;

import com.baidu.searchbox.account.result.BoxOneKeyLoginResult;

/** Hears the login component: ready, result, button clicks. */
public interface IAccountComponentCallback {
    void onComponentReady(View view, int loginStyle);
    void onLoginResult(int resultCode);
    void onButtonClick(int buttonType);
    /** The one-tap offer changed after the component was ready. */
    default void onComponentInfoUpdate(BoxOneKeyLoginResult result, int loginStyle) {
    }
}
