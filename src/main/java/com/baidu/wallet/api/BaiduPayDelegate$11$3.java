/*
 * Forwards a failed wallet-interface request to the caller's listener, passing on the error code
 * and message from the bean failure unchanged. The failure callback posts it to a Handler, so the
 * listener is invoked on that Handler's thread.
 */
package com.baidu.wallet.api;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BaiduPayDelegate$11$3
  implements Runnable
{
  // Set by the Titan hotfix runtime when a patch intercepts this class
  public static Interceptable $ic;
  public transient FieldHolder $fh;
  public BaiduPayDelegate$11 this$1;
  public int val$errCode;
  public String val$errMessage;

  /**
   * The constructor stores the code and message so they can be read later on the Handler thread.
   * An interceptor setting bit 1 of the flag replaces this body.
   */
  public BaiduPayDelegate$11$3(BaiduPayDelegate$11 outer, int errCode, String errMessage)
  {
    Interceptable interceptable = $ic;
    if (interceptable != null)
    {
      InitContext context = TitanRuntime.newInitContext();
      Object[] args = new Object[3];
      context.initArgs = args;
      args[0] = outer;
      args[1] = errCode;
      args[2] = errMessage;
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
    this.val$errCode = errCode;
    this.val$errMessage = errMessage;
  }

  @Override
  public void run()
  {
    Interceptable interceptable = $ic;
    if ((interceptable == null) || (interceptable.invokeV(1048576, this) == null))
    {
      // If the listener is null the error is dropped silently.
      if (this.this$1.val$listener != null)
        this.this$1.val$listener.onReceived(this.val$errCode, this.val$errMessage);
    }
  }
}
