/*
 * Click listener that records statistic 8, tells the dialog listener about the cancel if one is
 * set, and closes and releases the SMS login view if it exists. Each step has its own null check,
 * so a click with neither object present only records the statistic.
 */
package com.baidu.searchbox.account.component;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class AccountBaseComponent$15 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public AccountBaseComponent this$0;

    public AccountBaseComponent$15(AccountBaseComponent accountBaseComponent) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{accountBaseComponent};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$0 = accountBaseComponent;
    }

    @Override
    public void onClick(View v) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, v) == null) {
            this.this$0.buttonClickAndStatistics(8);
            // The cancel notice goes out before the SMS view is closed.
            if (this.this$0.mDialogListener != null) {
                this.this$0.mDialogListener.onCancel();
            }
            if (this.this$0.mSmsLoginView != null) {
                // Clearing the field after close means a second click skips close, and other code
                // that checks mSmsLoginView sees no view.
                this.this$0.mSmsLoginView.close();
                this.this$0.mSmsLoginView = null;
            }
        }
    }
}
