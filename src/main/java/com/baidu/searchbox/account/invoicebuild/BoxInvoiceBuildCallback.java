package com.baidu.searchbox.account.invoicebuild;

/** Hears how the invoice page ended. */
public interface BoxInvoiceBuildCallback {
    void onFinish(BoxInvoiceBuildResult result);
}
