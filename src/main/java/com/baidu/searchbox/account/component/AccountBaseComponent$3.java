/*
 * Gate that the SMS login view asks before it acts. across returns false, and shakes the checkbox,
 * when the agreement checkbox exists, is visible and is unchecked. Otherwise it returns true and
 * lets the action go on. Type 1 also logs a login-button click first.
 */
package com.baidu.searchbox.account.component;

import com.baidu.sapi2.views.SmsLoginView;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class AccountBaseComponent$3 implements SmsLoginView.PrivacyAgreementIntercept {
   public static Interceptable $ic;
   public transient FieldHolder $fh;
   public AccountBaseComponent this$0;

   public AccountBaseComponent$3(AccountBaseComponent this$0) {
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
   public boolean across(int type) {
      Interceptable interceptable = $ic;
      if(interceptable != null) {
         InterceptResult result = interceptable.invokeI(1048576, this, type);
         if(result != null) {
            // A non-null intercept result supplies the answer directly and skips both logging and
            // the checkbox check.
            return result.booleanValue;
         }
      }
      // Logging comes before the checkbox test, so a type-1 call that is then blocked is still
      // logged.
      if(type == 1) {
         AccountBaseComponent.loginUBC("727", "account", "click", "loginbutton", this.this$0.mConfig.mLoginSrc);
      }

      // A null or hidden checkbox counts as agreed, e.g. a GONE, unchecked box gives true.
      if(this.this$0.mAgreeCheckBox != null && !this.this$0.mAgreeCheckBox.isChecked() && this.this$0.mAgreeCheckBox.getVisibility() == 0) {
         this.this$0.mAgreeCheckBox.shake();
         return false;
      } else {
         return true;
      }
   }
}
