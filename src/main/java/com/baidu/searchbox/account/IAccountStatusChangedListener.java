package com.baidu.searchbox.account;

/** Hears each change of the login state (before, after). */
public interface IAccountStatusChangedListener {
    void onLoginStatusChanged(boolean oldStatus, boolean newStatus);
}
