/*
 * Receives the share-login info that the share button requested and picks the login route. An
 * enabled result goes to share login, through the dialog listener when set. Anything else,
 * including null, falls back to commonLogin. The share button is re-enabled afterwards on every
 * path that returns normally.
 */
package com.baidu.searchbox.account.component;

import com.baidu.searchbox.account.IShareLoginInfoCallback;
import com.baidu.searchbox.account.result.BoxShareLoginResult;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class AccountBaseComponent$6$1 implements IShareLoginInfoCallback {
   public static Interceptable $ic;
   public transient FieldHolder $fh;
   public AccountBaseComponent$6 this$1;

   public AccountBaseComponent$6$1(AccountBaseComponent$6 this$1) {
      // Titan hotfix hook: an installed patch may take over construction
      Interceptable interceptable = $ic;
      if(interceptable != null) {
         InitContext context = TitanRuntime.newInitContext();
         (context.initArgs = new Object[1])[0] = this$1;
         interceptable.invokeUnInit(65536, context);
         int flag = context.flag;
         if((flag & 1) != 0) {
            int i = flag & 2;
            context.thisArg = this;
            interceptable.invokeInitBody(65536, context);
            return;
         }
      }
      // Holds the click handler, and through it the component as this$1.this$0.
      this.this$1 = this$1;
   }

   @Override
   public void onResult(BoxShareLoginResult result) {
      Interceptable interceptable = $ic;
      if(interceptable != null && interceptable.invokeL(1048576, this, result) != null) {
         return;
      }
      // Stored before the check, so a null or disabled result also overwrites the earlier value.
      this.this$1.this$0.boxShareLoginResult = result;
      if(this.this$1.this$0.boxShareLoginResult != null && this.this$1.this$0.boxShareLoginResult.isEnable()) {
         if(this.this$1.this$0.mDialogListener != null) {
            // The dialog path passes mode 15 with the result; the direct path calls shareLogin
            // itself.
            this.this$1.this$0.mDialogListener.switchShareLogin(15, this.this$1.this$0.boxShareLoginResult);
         } else {
            this.this$1.this$0.shareLogin(this.this$1.this$0.boxShareLoginResult);
         }
      } else {
         this.this$1.this$0.commonLogin();
      }

      // Pairs with setEnabled(false) in the click handler that started the lookup; if a branch
      // above throws, the button stays disabled.
      this.this$1.this$0.mShareLogin.setEnabled(true);
   }
}
