/*
 * Listener passed to getAccountInfoFromServer after a web-to-native login; a successful account
 * fetch notifies every login-status listener on the enclosing manager, with the arguments false
 * and true.
 */
package com.baidu.android.app.account;

import com.baidu.searchbox.account.IGetBoxAccountListener;
import com.baidu.searchbox.account.data.BoxAccount;

public class BoxSapiAccountManager$44$1 implements IGetBoxAccountListener {
    public final /* synthetic */ BoxSapiAccountManager$44 loginCallback;

    public BoxSapiAccountManager$44$1(BoxSapiAccountManager$44 boxSapiAccountManager$44) {
        this.loginCallback = boxSapiAccountManager$44;
    }

    public void onSuccess(BoxAccount boxAccount) {
        this.loginCallback.manager.notifyAllLoginStatusChangedListeners(false, true);
    }

    public void onFailed(int i) {
    }
}
