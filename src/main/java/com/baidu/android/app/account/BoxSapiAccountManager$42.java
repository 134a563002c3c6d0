/*
 * Wraps an ILoginResultListener so that each login result code is first recorded against nodeName
 * as the dialog login result, then passed unchanged to the wrapped listener.
 */
package com.baidu.android.app.account;

import com.baidu.searchbox.account.ILoginResultListener;

public class BoxSapiAccountManager$42 implements ILoginResultListener {
    public final ILoginResultListener listener;
    public final String nodeName;
    public final /* synthetic */ BoxSapiAccountManager manager;

    public BoxSapiAccountManager$42(BoxSapiAccountManager boxSapiAccountManager, String str, ILoginResultListener iLoginResultListener) {
        this.manager = boxSapiAccountManager;
        this.nodeName = str;
        this.listener = iLoginResultListener;
    }

    public void onResult(int i) {
        // Recording happens before forwarding, so the stored result is already set when the
        // listener runs.
        ILoginContext.Impl.get().setDialogLoginResult(this.nodeName, i);
        this.listener.onResult(i);
    }
}
