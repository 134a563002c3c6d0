package com.baidu.searchbox.account;

/** Hears whether the expired-login alert was shown. */
public interface ICheckBdussAlertStatusCallback {
    void alertStatus(boolean show);
}
