/*
 * Click handler for the login option with mode 16. It records statistics and stops on an
 * unchecked, visible agreement checkbox. Otherwise it hands mode 16 to the dialog listener, or
 * builds LoginParams and starts login through access$100 on the component.
 */
package com.baidu.searchbox.account.component;

import android.view.View;

import com.baidu.searchbox.account.data.UserAccountActionItem;
import com.baidu.searchbox.account.params.LoginParams;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class AccountBaseComponent$8 implements View.OnClickListener {
   public static Interceptable $ic;
   public transient FieldHolder $fh;
   public AccountBaseComponent this$0;

   public AccountBaseComponent$8(AccountBaseComponent this$0) {
      // Titan hotfix hook: an installed patch may take over construction
      Interceptable interceptable = $ic;
      if(interceptable != null) {
         InitContext context = TitanRuntime.newInitContext();
         (context.initArgs = new Object[1])[0] = this$0;
         interceptable.invokeUnInit(65536, context);
         int flag = context.flag;
         if((flag & 1) != 0) {
            int i = flag & 2;
            context.thisArg = this;
            interceptable.invokeInitBody(65536, context);
            return;
         }
      }
      this.this$0 = this$0;
   }

   @Override
   public void onClick(View v) {
      Interceptable interceptable = $ic;
      if(interceptable != null && interceptable.invokeL(1048576, this, v) != null) {
         return;
      }
      // Uses buttonClickAndStatistics rather than clickEventCallback, and runs before the checkbox
      // test, so blocked clicks are counted too.
      this.this$0.buttonClickAndStatistics(3);
      if(this.this$0.mAgreeCheckBox != null && !this.this$0.mAgreeCheckBox.isChecked() && this.this$0.mAgreeCheckBox.getVisibility() == 0) {
         this.this$0.mAgreeCheckBox.shake();
      } else if(this.this$0.mDialogListener != null) {
         // The dialog path passes only 16 and false; the login-source fields from mConfig are used
         // only on the direct path.
         this.this$0.mDialogListener.switchLogin(16, false);
      } else {
         // The params carry a LOGIN/NATIVE action item tagged with mConfig.mLoginSrc, the separate
         // mLoginSrcToPass value, and mode 16.
         LoginParams params = new LoginParams.Builder().setLoginSrc(new UserAccountActionItem(UserAccountActionItem.UserAccountAction.LOGIN, UserAccountActionItem.UserAccountType.NATIVE, this.this$0.mConfig.mLoginSrc)).setLoginSrcToPass(this.this$0.mConfig.mLoginSrcToPass).setLoginMode(16).build();
         AccountBaseComponent.access$100(this.this$0, params);
      }

   }
}
