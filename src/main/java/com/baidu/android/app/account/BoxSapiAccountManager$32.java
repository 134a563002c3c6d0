/*
 * Resumes opening the invoice manager after a login prompt. If isLogin(2) now holds, it logs an
 * invoice_management statistic with the DTO's source and starts the invoice manager with the saved
 * context and DTO.
 */
package com.baidu.android.app.account;

import android.content.Context;

import com.baidu.searchbox.account.ILoginResultListener;
import com.baidu.searchbox.account.invoicebuild.BoxInvoiceBuildDTO;

public class BoxSapiAccountManager$32 implements ILoginResultListener {

    public final BoxSapiAccountManager accountManager;
    public final BoxInvoiceBuildDTO boxInvoiceBuildDTO;
    public final Context context;

    public BoxSapiAccountManager$32(BoxSapiAccountManager accountManager, BoxInvoiceBuildDTO boxInvoiceBuildDTO, Context context) {
        this.accountManager = accountManager;
        this.boxInvoiceBuildDTO = boxInvoiceBuildDTO;
        this.context = context;
    }

    @Override
    public void onResult(int loginType) {
        // Without a login nothing happens, and the caller gets no signal.
        if (this.accountManager.isLogin(2)) {
            this.accountManager.invoiceUBC("invoice_management", this.boxInvoiceBuildDTO.source);
            this.accountManager.startBoxInvoiceManager(this.context, this.boxInvoiceBuildDTO);
        }
    }
}
