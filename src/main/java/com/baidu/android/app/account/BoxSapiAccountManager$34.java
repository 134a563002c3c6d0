/*
 * Converts the SDK's invoice-build result into a BoxInvoiceBuildResult, copying the result code,
 * message and map, and hands it to the caller's callback. Unlike the other invoice callback, it
 * leaves showBottomBack unchanged.
 */
package com.baidu.android.app.account;

import com.baidu.sapi2.ecommerce.callback.InvoiceBuildCallback;
import com.baidu.sapi2.ecommerce.result.InvoiceBuildResult;
import com.baidu.searchbox.account.invoicebuild.BoxInvoiceBuildCallback;
import com.baidu.searchbox.account.invoicebuild.BoxInvoiceBuildResult;

public class BoxSapiAccountManager$34 extends InvoiceBuildCallback {

    public final BoxSapiAccountManager accountManager;
    public final BoxInvoiceBuildCallback boxInvoiceBuildCallback;

    public BoxSapiAccountManager$34(BoxSapiAccountManager accountManager, BoxInvoiceBuildCallback boxInvoiceBuildCallback) {
        this.accountManager = accountManager;
        this.boxInvoiceBuildCallback = boxInvoiceBuildCallback;
    }

    @Override
    public void onFinish(InvoiceBuildResult invoiceBuildResult) {
        BoxInvoiceBuildResult boxInvoiceBuildResult = new BoxInvoiceBuildResult();
        boxInvoiceBuildResult.setResultCode(invoiceBuildResult.getResultCode());
        boxInvoiceBuildResult.setResultMsg(invoiceBuildResult.getResultMsg());
        // The map reference is passed along as it is, so both results share one map.
        boxInvoiceBuildResult.map = invoiceBuildResult.map;
        // A null caller callback is allowed, and the converted result is then dropped.
        if (this.boxInvoiceBuildCallback != null) {
            this.boxInvoiceBuildCallback.onFinish(boxInvoiceBuildResult);
        }
    }
}
