package com.baidu.searchbox.account.view;

/** The SMS login view as its dialogs use it. */
public interface IAccountSmsLoginView {
    void clean();
    void close();
}
