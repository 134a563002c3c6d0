/*
 * Agreement checkbox listener nested in another listener, reaching the component through
 * this$1.this$0. When the box becomes checked while both the SMS login layout and the SMS login
 * view are present and visible, it calls try2SmsLogin to retry SMS login. Unchecking, or any
 * hidden or missing view, does nothing.
 */
package com.baidu.searchbox.account.component;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class AccountBaseComponent$21$1 implements AccountAgreementCheckBox.OnCheckedChangeListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public AccountBaseComponent$21 this$1;

    public AccountBaseComponent$21$1(AccountBaseComponent$21 outer) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{outer};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        // The enclosing listener is stored only when construction is not taken over by $ic.
        this.this$1 = outer;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(1048576, this, isChecked) == null) {
            // All five conditions must hold, and && stops at the first failure, so a null layout
            // or view is never dereferenced. A visibility of 0 means View.VISIBLE.
            if (isChecked && this.this$1.this$0.mSmsLoginLayout != null && this.this$1.this$0.mSmsLoginLayout.getVisibility() == 0 && this.this$1.this$0.mSmsLoginView != null && this.this$1.this$0.mSmsLoginView.getVisibility() == 0) {
                this.this$1.this$0.mSmsLoginView.try2SmsLogin();
            }
        }
    }
}
