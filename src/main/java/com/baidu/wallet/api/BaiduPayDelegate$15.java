/*
 * Turns a change to the precashier default pay type into a pay result on the captured pay
 * callback. A modification reports code 10000 with a fixed message, and the pay-type-set
 * notification does nothing beyond checking for a patch interceptor.
 */
package com.baidu.wallet.api;

import com.baidu.android.pay.PayCallBack;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.paysdk.precashier.IModifyPayTypeCallback;
import com.baidu.wallet.paysdk.precashier.PrecashierModifyPayTypeDefaultData;

public class BaiduPayDelegate$15
  implements IModifyPayTypeCallback
{
  // Set by the Titan hotfix runtime when a patch intercepts this class
  public static Interceptable $ic;
  public transient FieldHolder $fh;
  public BaiduPayDelegate this$0;
  public PayCallBack val$payCallBack;

  /**
   * The constructor stores only the delegate and the pay callback that receives the result.
   */
  public BaiduPayDelegate$15(BaiduPayDelegate delegate, PayCallBack payCallBack)
  {
    Interceptable interceptable = $ic;
    if (interceptable != null)
    {
      InitContext context = TitanRuntime.newInitContext();
      Object[] args = new Object[2];
      context.initArgs = args;
      args[0] = delegate;
      args[1] = payCallBack;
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
    this.this$0 = delegate;
    this.val$payCallBack = payCallBack;
  }

  @Override
  public void onPayTypeModified(PrecashierModifyPayTypeDefaultData paramPrecashierModifyPayTypeDefaultData)
  {
    Interceptable interceptable = $ic;
    if ((interceptable != null) && (interceptable.invokeL(1048576, this, paramPrecashierModifyPayTypeDefaultData) != null))
      return;
    // The modified pay-type data is not passed on, because the callback only learns that a change
    // happened. The pay callback must be non-null here.
    this.val$payCallBack.onPayResult(10000, "默认支付方式变更");
  }

  @Override
  public void onPayTypeSetted()
  {
    // The interceptor check is the whole body, so without a patch this notification has no effect.
    Interceptable interceptable = $ic;
    if ((interceptable != null) && (interceptable.invokeV(1048577, this) != null))
      return;
  }
}
