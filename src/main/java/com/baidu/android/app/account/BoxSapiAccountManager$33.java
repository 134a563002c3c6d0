/*
 * On finish, an invoice-build callback only sets the SDK configuration's showBottomBack back to
 * true and ignores the result itself.
 */
package com.baidu.android.app.account;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.ecommerce.callback.InvoiceBuildCallback;
import com.baidu.sapi2.ecommerce.result.InvoiceBuildResult;

public class BoxSapiAccountManager$33 extends InvoiceBuildCallback {

    public final BoxSapiAccountManager accountManager;

    public BoxSapiAccountManager$33(BoxSapiAccountManager accountManager) {
        this.accountManager = accountManager;
    }

    @Override
    public void onFinish(InvoiceBuildResult invoiceBuildResult) {
        // This runs for every outcome, since the result code is never checked.
        SapiAccountManager.getInstance().getConfignation().showBottomBack = true;
    }
}
