/*
 * Reacts to the login step that comes before a payment. On success it logs the login result and
 * either continues the payment or, when no context is available, logs a cancellation and reports
 * code 2. On failure, code 603 starts a login-only flow. Any other failure code is logged, reports
 * code 2 to the pay callback, and for remote payments also launches the remote pay screen.
 */
package com.baidu.wallet.api;

import android.content.ActivityNotFoundException;
import android.content.Context;

import com.baidu.android.pay.PayCallBack;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.paysdk.storage.PayDataCache;
import com.baidu.wallet.util.StatHelper;
import com.quadalor.wallet.statistics.api.StatisticManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaiduPayDelegate$13
  implements ILoginBackListener
{
  // Set by the Titan hotfix runtime when a patch intercepts this class
  public static Interceptable $ic;
  public transient FieldHolder $fh;
  public BaiduPayDelegate this$0;
  public PayCallBack val$payCallBack;
  public Context val$context;
  public Map val$map;
  public String val$extraInfo;

  /**
   * The constructor captures everything continuePay and startRemotePay need: the pay callback,
   * context, parameter map and extra information.
   */
  public BaiduPayDelegate$13(BaiduPayDelegate delegate, PayCallBack payCallBack, Context context, Map map, String extraInfo)
  {
    Interceptable interceptable = $ic;
    if (interceptable != null)
    {
      InitContext initContext = TitanRuntime.newInitContext();
      Object[] args = new Object[5];
      initContext.initArgs = args;
      args[0] = delegate;
      args[1] = payCallBack;
      args[2] = context;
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
    this.val$payCallBack = payCallBack;
    this.val$context = context;
    this.val$map = map;
    this.val$extraInfo = extraInfo;
  }

  @Override
  public void onFail(int paramInt, String paramString)
  {
    Interceptable interceptable = $ic;
    if ((interceptable != null) && (interceptable.invokeIL(1048576, this, paramInt, paramString) != null))
      return;
    // Code 603 only starts a login using the delegate's login context. It returns before any
    // statistics or callback, so the pay callback hears nothing on this path.
    if (paramInt == 603)
    {
      com.quadalor.wallet.api.WalletLoginHelper.getInstance().onlyLogin(BaiduPayDelegate.getLoginContext(this.this$0));
      return;
    }
    List<String> localList = StatHelper.collectData(StatHelper.getOrderNo());
    Map<String, Object> localHashMap = new HashMap<>();
    localHashMap.put("sp_no", StatHelper.getSpNo());
    localHashMap.put("pay_amount", StatHelper.getPayAmount());
    StatisticManager.onEventWithValues("std_pay_not_login", localList, localHashMap);
    // The openbduss result event is logged only when the pass login status is "1". The trailing
    // "0" marks failure, and onSuccess sends "1".
    if (StatHelper.getPassLoginStatus().equals("1"))
    {
      // The remote variant adds the originating package to the logged values, while the local
      // variant omits it.
      if (PayDataCache.getInstance().isRemotePay())
        StatisticManager.onEventWithValues("rmt_openbduss_result", StatHelper.collectData(StatHelper.getOrderNo(), StatHelper.getSpNo(), StatHelper.getFromPkg(), "0"));
      else
        StatisticManager.onEventWithValues("lcl_openbduss_result", StatHelper.collectData(StatHelper.getOrderNo(), StatHelper.getSpNo(), "0"));
    }
    if (this.val$payCallBack != null)
    {
      PayDataCache.getInstance().isRemotePay();
      // The caller receives code 2 with an empty message before any remote pay launch is
      // attempted, so the callback is notified even if that launch fails.
      this.val$payCallBack.onPayResult(2, "");
      if (PayDataCache.getInstance().isRemotePay())
      {
        // A missing remote pay activity is printed and otherwise ignored, and the result already
        // reported is left in place.
        try
        {
          BaiduPayDelegate.startRemotePay(this.this$0, this.val$context, this.val$map);
        }
        catch (ActivityNotFoundException localActivityNotFoundException)
        {
          localActivityNotFoundException.printStackTrace();
        }
      }
    }
  }

  @Override
  public void onSuccess(int paramInt, String paramString)
  {
    Interceptable interceptable = $ic;
    if ((interceptable != null) && (interceptable.invokeIL(1048577, this, paramInt, paramString) != null))
      return;
    // The openbduss result is logged with "1" on every success, unlike onFail, which checks the
    // pass login status first.
    if (PayDataCache.getInstance().isRemotePay())
      StatisticManager.onEventWithValues("rmt_openbduss_result", StatHelper.collectData(StatHelper.getOrderNo(), StatHelper.getSpNo(), StatHelper.getFromPkg(), "1"));
    else
      StatisticManager.onEventWithValues("lcl_openbduss_result", StatHelper.collectData(StatHelper.getOrderNo(), StatHelper.getSpNo(), "1"));
    // Payment continues only with a non-null context. Without one, the flow is logged as a
    // cancellation.
    if (this.val$context != null)
    {
      BaiduPayDelegate.continuePay(this.this$0, this.val$context, this.val$extraInfo, this.val$payCallBack, this.val$map);
      return;
    }
    List<String> localList = StatHelper.collectData(StatHelper.getOrderNo());
    Map<String, Object> localHashMap = new HashMap<>();
    localHashMap.put("sp_no", StatHelper.getSpNo());
    localHashMap.put("pay_amount", StatHelper.getPayAmount());
    // Bank code and card type are logged as "-1" because no payment got far enough to choose them.
    localHashMap.put("bank_code", "-1");
    localHashMap.put("card_type", "-1");
    localHashMap.put("pay_channel", StatHelper.getPayChannel());
    StatisticManager.onEventWithValues("std_pay_cancel", localList, localHashMap);
    // A null pay callback leaves the cancellation recorded only in statistics.
    if (this.val$payCallBack == null)
      return;
    this.val$payCallBack.onPayResult(2, "");
  }
}
