package com.baidu.searchbox.account.component;

import com.baidu.searchbox.account.ILoginResultListener;

/** Hears a component login's outcome with the login mode it used. */
public abstract class LoginResultListener implements ILoginResultListener {
    /** The login mode of the login this listener waits for; the login sets it. */
    public int mCombineLoginType;

    public abstract void onResult(BoxAccountDispatcherResult result);

    @Override
    public void onResult(int resultCode) {
        onResult(new BoxAccountDispatcherResult(resultCode, mCombineLoginType));
    }
}
