/*
 * Forwards a login result code to the owning component's callback and drops it when mCallback is
 * null.
 */
package com.baidu.searchbox.account.component;

import com.baidu.searchbox.account.ILoginResultListener;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class AccountBaseComponent$23 implements ILoginResultListener {
   public static Interceptable $ic;
   public transient FieldHolder $fh;
   public AccountBaseComponent this$0;

   public AccountBaseComponent$23(AccountBaseComponent this$0) {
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
   public void onResult(int resultCode) {
      Interceptable interceptable = $ic;
      if(interceptable != null && interceptable.invokeI(1048576, this, resultCode) != null) {
         return;
      }
      // mCallback is read when the result arrives, not at construction, so a callback set or
      // cleared later is honoured.
      if(this.this$0.mCallback != null) {
         // The result code passes through unchanged; no mapping happens here.
         this.this$0.mCallback.onLoginResult(resultCode);
      }

   }
}
