/*
 * Passes a pay result code and message to the delegate's stored pay callback when run, and then
 * clears that callback. The constructor only records the enclosing object and the two values.
 * Delivery happens on whichever thread executes this Runnable.
 */
package com.baidu.wallet.api;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BaiduPayDelegate$1$1
  implements Runnable
{
  // Set by the Titan hotfix runtime when a patch intercepts this class
  public static Interceptable $ic;
  public transient FieldHolder $fh;
  public BaiduPayDelegate$1 this$1;
  public int val$code;
  public String val$message;

  /**
   * If a patch interceptor is installed and sets bit 1 of the returned flag, the interceptor runs
   * the init body itself and the three fields below stay unassigned.
   */
  public BaiduPayDelegate$1$1(BaiduPayDelegate$1 outer, int code, String message)
  {
    Interceptable interceptable = $ic;
    if (interceptable != null)
    {
      InitContext context = TitanRuntime.newInitContext();
      Object[] args = new Object[3];
      context.initArgs = args;
      args[0] = outer;
      args[1] = code;
      args[2] = message;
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
    this.val$code = code;
    this.val$message = message;
  }

  @Override
  public void run()
  {
    Interceptable interceptable = $ic;
    if ((interceptable == null) || (interceptable.invokeV(1048576, this) == null))
    {
      // The callback is looked up before use, so a delegate with no stored callback makes run a
      // no-op.
      if (BaiduPayDelegate.getPayCallBack(this.this$1.this$0) != null)
      {
        BaiduPayDelegate.getPayCallBack(this.this$1.this$0).onPayResult(this.val$code, this.val$message);
        // Clearing the callback right after delivery means a later run on this path finds null and
        // skips the call.
        BaiduPayDelegate.setPayCallBack(this.this$1.this$0, null);
      }
    }
  }
}
