/*
 * Touch feedback that dims a view to 30% alpha on press and restores full alpha when the gesture
 * ends. Returning false leaves the event unconsumed, so the view's own click handling still runs.
 */
package com.baidu.searchbox.account.component;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class AccountBaseComponent$4 implements View.OnTouchListener {
   public static Interceptable $ic;
   public transient FieldHolder $fh;
   public AccountBaseComponent this$0;

   public AccountBaseComponent$4(AccountBaseComponent this$0) {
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
   public boolean onTouch(View v, MotionEvent event) {
      Interceptable interceptable = $ic;
      if(interceptable != null) {
         InterceptResult result = interceptable.invokeLL(1048576, this, v, event);
         if(result != null) {
            // A non-null intercept result decides consumption, and no alpha change is made.
            return result.booleanValue;
         }
      }
      // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE. Moves keep the dimmed alpha, and every other
      // action, including ACTION_UP and ACTION_CANCEL, resets it to 1.0.
      switch(event.getAction()) {
      case 0:
         v.setAlpha(0.3F);
         break;
      case 2:
         break;
      default:
         v.setAlpha(1.0F);
      }

      // Not consuming the touch lets click listeners on the same view still fire.
      return false;
   }
}
