/*
 * Click listener for login mode 16. It logs UBC event "727" with the config's login source and
 * records statistic 10. It then either asks the dialog listener to switch to mode 16 or builds
 * LoginParams and calls processLogin itself. A visible, unchecked agreement checkbox blocks both
 * paths and is shaken instead.
 */
package com.baidu.searchbox.account.component;

import android.view.View;

import com.baidu.searchbox.account.data.UserAccountActionItem;
import com.baidu.searchbox.account.params.LoginParams;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class AccountBaseComponent$14 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public AccountBaseComponent this$0;

    public AccountBaseComponent$14(AccountBaseComponent accountBaseComponent) {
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
            AccountBaseComponent.loginUBC("727", "account", "click", "pass", this.this$0.mConfig.mLoginSrc);
            this.this$0.buttonClickAndStatistics(10);
            // Passes when there is no checkbox, it is checked, or its visibility is not 0
            // (View.VISIBLE). For example, a checkbox that is visible and unchecked fails all
            // three tests and reaches the shake below.
            if (this.this$0.mAgreeCheckBox == null || this.this$0.mAgreeCheckBox.isChecked() || this.this$0.mAgreeCheckBox.getVisibility() != 0) {
                // When a dialog listener is set, switching is delegated to it and processLogin is
                // not called from here.
                if (this.this$0.mDialogListener != null) {
                    this.this$0.mDialogListener.switchLogin(16, false);
                } else {
                    // The params carry a LOGIN/NATIVE action item tagged with mConfig.mLoginSrc,
                    // plus mLoginSrcToPass and login mode 16, the same mode passed to switchLogin.
                    this.this$0.processLogin(new LoginParams.Builder().setLoginSrc(new UserAccountActionItem(UserAccountActionItem.UserAccountAction.LOGIN, UserAccountActionItem.UserAccountType.NATIVE, this.this$0.mConfig.mLoginSrc)).setLoginSrcToPass(this.this$0.mConfig.mLoginSrcToPass).setLoginMode(16).build());
                }
                // Returning here keeps the shake below only for the blocked case.
                return;
            }
            this.this$0.mAgreeCheckBox.shake();
        }
    }
}
