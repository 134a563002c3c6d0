/*
 * Click handler that reports click index 2 and then calls commonLogin on the owning component. It
 * does not itself check the agreement checkbox or the network.
 */
package com.baidu.searchbox.account.component;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class AccountBaseComponent$7 implements View.OnClickListener {
   public static Interceptable $ic;
   public transient FieldHolder $fh;
   public AccountBaseComponent this$0;

   public AccountBaseComponent$7(AccountBaseComponent this$0) {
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
      // Reached only when no patch takes over construction.
      this.this$0 = this$0;
   }

   @Override
   public void onClick(View v) {
      Interceptable interceptable = $ic;
      if(interceptable != null && interceptable.invokeL(1048576, this, v) != null) {
         return;
      }
      // Reported first, so the click is counted whatever commonLogin then does.
      this.this$0.clickEventCallback(2);
      this.this$0.commonLogin();
   }
}
