/*
 * Click handler for share login. It reports the click and stops on an unchecked, visible agreement
 * checkbox. Otherwise it disables the button and asks BoxAccountManager for share-login info.
 * AccountBaseComponent$6$1 decides the route when the answer arrives.
 */
package com.baidu.searchbox.account.component;

import android.view.View;

import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class AccountBaseComponent$6 implements View.OnClickListener {
   public static Interceptable $ic;
   public transient FieldHolder $fh;
   public AccountBaseComponent this$0;

   public AccountBaseComponent$6(AccountBaseComponent this$0) {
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
      this.this$0.clickEventCallback(1);
      // Same test as the one-key handler: a null or hidden checkbox counts as agreed, and a
      // blocked click only shakes.
      if(this.this$0.mAgreeCheckBox != null && !this.this$0.mAgreeCheckBox.isChecked() && this.this$0.mAgreeCheckBox.getVisibility() == 0) {
         this.this$0.mAgreeCheckBox.shake();
      } else {
         // Disabled before the request so repeated taps cannot start a second lookup; the callback
         // re-enables it.
         this.this$0.mShareLogin.setEnabled(false);
         // The service is looked up on each click, not cached, and cast to BoxAccountManager.
         BoxAccountManager accountManager = (BoxAccountManager)ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
         // The callback gets this handler, from which it reaches the component; 1500L is passed
         // along with it.
         accountManager.getShareLoginInfo(new AccountBaseComponent$6$1(this), 1500L);
      }
   }
}
