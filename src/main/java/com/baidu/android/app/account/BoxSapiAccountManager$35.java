/*
 * Continues an invoice-selection request once a login attempt ends. The constructor captures the
 * manager, the request data, the context, the bottom-bar flag and the caller's callback. onResult
 * is handed to the login flow, and it reopens the selection only if the manager now reports a
 * logged-in state. When the static $ic interceptor is set, the constructor and onResult offer the
 * call to it first.
 */
package com.baidu.android.app.account;

import android.content.Context;

import com.baidu.searchbox.account.ILoginResultListener;
import com.baidu.searchbox.account.invoicebuild.BoxInvoiceBuildCallback;
import com.baidu.searchbox.account.invoicebuild.BoxInvoiceBuildDTO;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BoxSapiAccountManager$35 implements ILoginResultListener {
  public static Interceptable $ic;
  public transient FieldHolder $fh;
  public BoxInvoiceBuildCallback boxInvoiceBuildCallback;
  public BoxInvoiceBuildDTO boxInvoiceBuildDTO;
  public Context context;
  public boolean isShowBottomBar;
  public BoxSapiAccountManager manager;

  public BoxSapiAccountManager$35(BoxSapiAccountManager manager, BoxInvoiceBuildDTO boxInvoiceBuildDTO, Context context, boolean isShowBottomBar, BoxInvoiceBuildCallback boxInvoiceBuildCallback) {
    // If an interceptor exists and bit 1 of its returned flag is set, the interceptor runs the
    // constructor body itself. The early return then skips the field assignments below, so they
    // stay null or false unless the interceptor sets them.
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InitContext initContext = TitanRuntime.newInitContext();
      Object[] args = new Object[5];
      initContext.initArgs = args;
      args[0] = manager;
      args[1] = boxInvoiceBuildDTO;
      args[2] = context;
      args[3] = isShowBottomBar;
      args[4] = boxInvoiceBuildCallback;
      interceptable.invokeUnInit(65536, initContext);
      int flag = initContext.flag;
      if ((flag & 1) != 0) {
        int i = flag & 2;
        initContext.thisArg = this;
        interceptable.invokeInitBody(65536, initContext);
        return;
      }
    }
    this.manager = manager;
    this.boxInvoiceBuildDTO = boxInvoiceBuildDTO;
    this.context = context;
    this.isShowBottomBar = isShowBottomBar;
    this.boxInvoiceBuildCallback = boxInvoiceBuildCallback;
  }

  @Override
  public void onResult(final int resultCode) {
    Interceptable interceptable = $ic;
    // The body runs only when there is no interceptor or the interceptor returns null; a non-null
    // return means it handled the call. resultCode is never read: the live isLogin check decides,
    // so a cancelled or failed login just does nothing.
    if (interceptable == null || interceptable.invokeI(1048576, this, resultCode) == null) {
      if (this.manager.isLogin(2)) {
        BoxSapiAccountManager boxSapiAccountManager = this.manager;
        // The usage event is logged with the request's source before the selection screen is
        // opened.
        boxSapiAccountManager.invoiceUBC("invoice_choose", this.boxInvoiceBuildDTO.source);
        manager.startBoxSelectInvoice(context, isShowBottomBar, boxInvoiceBuildDTO, boxInvoiceBuildCallback);
      }
    }
  }
}
