/*
 * Reports to the caller's listener that the wallet-interface response held no login data, using
 * status -1 and an empty string. It is posted to a Handler, so the listener runs on that Handler's
 * thread.
 */
package com.baidu.wallet.api;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BaiduPayDelegate$11$2
  implements Runnable
{
  // Set by the Titan hotfix runtime when a patch intercepts this class
  public static Interceptable $ic;
  public transient FieldHolder $fh;
  public BaiduPayDelegate$11 this$1;

  /**
   * Only the enclosing callback is kept, because the result values sent to the listener are fixed.
   */
  public BaiduPayDelegate$11$2(BaiduPayDelegate$11 outer)
  {
    Interceptable interceptable = $ic;
    if (interceptable != null)
    {
      InitContext context = TitanRuntime.newInitContext();
      Object[] args = new Object[1];
      context.initArgs = args;
      args[0] = outer;
      interceptable.invokeUnInit(65536, context);
      int flag = context.flag;
      if ((flag & 1) != 0)
      {
        int superFlag = flag & 2;
        context.thisArg = this;
        interceptable.invokeInitBody(65536, context);
        return;
      }
    }
    this.this$1 = outer;
  }

  @Override
  public void run()
  {
    Interceptable interceptable = $ic;
    if ((interceptable == null) || (interceptable.invokeV(1048576, this) == null))
    {
      // The listener comes from the enclosing callback and may be null, in which case nothing is
      // reported.
      if (this.this$1.val$listener != null)
        this.this$1.val$listener.onReceived(-1, "");
    }
  }
}
