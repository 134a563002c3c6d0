/*
 * Handles the login step that comes before binding a card. Success hands the captured context,
 * bind callback, map and extra information to BaiduPay's doBindCardExt. On failure, code 603
 * starts a login-only flow with the delegate's bind context, and any other code reports -5 to the
 * bind callback.
 */
package com.baidu.wallet.api;

import android.content.Context;

import com.baidu.android.pay.BindBack;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.paysdk.api.BaiduPay;
import com.quadalor.wallet.statistics.api.StatisticManager;

import java.util.Map;

public class BaiduPayDelegate$14
  implements ILoginBackListener
{
  // Set by the Titan hotfix runtime when a patch intercepts this class
  public static Interceptable $ic;
  public transient FieldHolder $fh;
  public BaiduPayDelegate this$0;
  public Context val$context;
  public BindBack val$bindBack;
  public Map val$map;
  public String val$extraInfo;

  /**
   * The constructor captures the arguments that doBindCardExt needs once login succeeds. An
   * interceptor with bit 1 set takes over initialisation instead.
   */
  public BaiduPayDelegate$14(BaiduPayDelegate delegate, Context context, BindBack bindBack, Map map, String extraInfo)
  {
    Interceptable interceptable = $ic;
    if (interceptable != null)
    {
      InitContext initContext = TitanRuntime.newInitContext();
      Object[] args = new Object[5];
      initContext.initArgs = args;
      args[0] = delegate;
      args[1] = context;
      args[2] = bindBack;
      args[3] = map;
      args[4] = extraInfo;
      interceptable.invokeUnInit(65536, initContext);
      int flag = initContext.flag;
      if ((flag & 1) != 0)
      {
        int superFlag = flag & 2;
        initContext.thisArg = this;
        interceptable.invokeInitBody(65536, initContext);
        return;
      }
    }
    this.this$0 = delegate;
    this.val$context = context;
    this.val$bindBack = bindBack;
    this.val$map = map;
    this.val$extraInfo = extraInfo;
  }

  @Override
  public void onFail(int paramInt, String paramString)
  {
    Interceptable interceptable = $ic;
    if ((interceptable != null) && (interceptable.invokeIL(1048576, this, paramInt, paramString) != null))
      return;
    // Code 603 starts a login using the bind context and does not notify the bind callback.
    if (paramInt == 603)
      com.quadalor.wallet.api.WalletLoginHelper.getInstance().onlyLogin(BaiduPayDelegate.getBindContext(this.this$0));
    else if (this.val$bindBack != null)
    {
      StatisticManager.onEvent("#onBindResult");
      // The failure is reported as -5 with a null result, after the event is logged.
      this.val$bindBack.onBindResult(-5, null);
    }
  }

  @Override
  public void onSuccess(int paramInt, String paramString)
  {
    Interceptable interceptable = $ic;
    if ((interceptable != null) && (interceptable.invokeIL(1048577, this, paramInt, paramString) != null))
      return;
    // The login code and message are ignored, and binding proceeds with the values captured at
    // construction.
    BaiduPay.getInstance().doBindCardExt(this.val$context, this.val$bindBack, this.val$map, this.val$extraInfo);
  }
}
