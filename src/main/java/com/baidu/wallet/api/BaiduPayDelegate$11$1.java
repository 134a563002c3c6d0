/*
 * Delivers a successful wallet-interface lookup to the caller's listener as status 0 together with
 * the login data text. Instances are posted to a Handler by the bean callback, so the listener is
 * called on that Handler's thread.
 */
package com.baidu.wallet.api;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BaiduPayDelegate$11$1
  implements Runnable
{
  // Set by the Titan hotfix runtime when a patch intercepts this class
  public static Interceptable $ic;
  public transient FieldHolder $fh;
  public BaiduPayDelegate$11 this$1;
  public String val$loginData;

  /**
   * The constructor captures the enclosing bean callback, which holds the listener, and the login
   * text. It skips those assignments if an interceptor takes over the init body.
   */
  public BaiduPayDelegate$11$1(BaiduPayDelegate$11 outer, String loginData)
  {
    Interceptable interceptable = $ic;
    if (interceptable != null)
    {
      InitContext context = TitanRuntime.newInitContext();
      Object[] args = new Object[2];
      context.initArgs = args;
      args[0] = outer;
      args[1] = loginData;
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
    this.val$loginData = loginData;
  }

  @Override
  public void run()
  {
    Interceptable interceptable = $ic;
    if ((interceptable == null) || (interceptable.invokeV(1048576, this) == null))
    {
      // A null listener makes this a no-op instead of throwing.
      if (this.this$1.val$listener != null)
        this.this$1.val$listener.onReceived(0, this.val$loginData);
    }
  }
}
