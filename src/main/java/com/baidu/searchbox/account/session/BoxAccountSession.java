package com.baidu.searchbox.account.session;

import com.baidu.searchbox.account.data.BoxAccount;

/** One store of the session: the SAPI SDK, the local preferences or the web cookies. */
public interface BoxAccountSession {
    boolean isLogin();
    String getSession(String key);
    String getSession(String key, String defValue);
    void setSesstion(BoxAccount account);
}
