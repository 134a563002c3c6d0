/*
 * Adapts a pay-result callback into a precashier callback by turning each result into a single
 * string. Codes 0 and 1 become a success result built by buildResultJson, and every other code is
 * logged to statistics and becomes an error result built by buildErrorResult. The loading-dialog
 * query answers false unless a patch interceptor supplies a value.
 */
package com.baidu.wallet.api;

import com.baidu.android.pay.PayCallBack;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.util.StatHelper;
import com.quadalor.apollon.utils.Base64Utils;
import com.quadalor.wallet.statistics.api.StatisticManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaiduPayDelegate$12
  implements PayCallBack
{
  // Set by the Titan hotfix runtime when a patch intercepts this class
  public static Interceptable $ic;
  public transient FieldHolder $fh;
  public BaiduPayDelegate this$0;
  public IPrecashierCallback val$callback;

  /**
   * The constructor keeps the delegate, whose helpers build the result strings, and the precashier
   * callback that receives them.
   */
  public BaiduPayDelegate$12(BaiduPayDelegate delegate, IPrecashierCallback callback)
  {
    Interceptable interceptable = $ic;
    if (interceptable != null)
    {
      InitContext context = TitanRuntime.newInitContext();
      Object[] args = new Object[2];
      context.initArgs = args;
      args[0] = delegate;
      args[1] = callback;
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
    this.val$callback = callback;
  }

  @Override
  public boolean isHideLoadingDialog()
  {
    Interceptable interceptable = $ic;
    if (interceptable != null)
    {
      // A non-null intercept result supplies the answer. Otherwise the loading dialog is not
      // hidden.
      InterceptResult interceptResult = interceptable.invokeV(1048576, this);
      if (interceptResult != null)
        return interceptResult.booleanValue;
    }
    return false;
  }

  @Override
  public void onPayResult(int paramInt, String paramString)
  {
    Interceptable interceptable = $ic;
    if ((interceptable != null) && (interceptable.invokeIL(1048577, this, paramInt, paramString) != null))
      return;
    // Codes 0 and 1 are both treated as success. The message must then be non-null, because
    // getBytes is called on it.
    if ((paramInt == 0) || (paramInt == 1))
    {
      Map localHashMap1 = new HashMap<>();
      localHashMap1.put("data", Base64Utils.encodeToString(paramString.getBytes()));
      // The message is Base64-encoded under the key "data" before the map is handed to
      // buildResultJson with the flag true.
      String str1 = BaiduPayDelegate.buildResultJson(this.this$0, localHashMap1, true);
      this.val$callback.onResult(str1);
      return;
    }
    List<String> localList = StatHelper.collectData(StatHelper.getOrderNo(), StatHelper.getHasPwd(), StatHelper.getPayType(), StatHelper.getPayWay());
    Map<String, Object> localHashMap2 = new HashMap<>();
    localHashMap2.put("sp_no", StatHelper.getSpNo());
    localHashMap2.put("pay_amount", StatHelper.getPayAmount());
    localHashMap2.put("bank_code", StatHelper.getBankCode());
    localHashMap2.put("card_type", StatHelper.getCardType());
    localHashMap2.put("pay_channel", StatHelper.getPayChannel());
    // The pay_banksign entry is added only for bank-sign payments, so other failures carry five
    // value entries.
    if (StatHelper.isPayBankSign())
      localHashMap2.put("pay_banksign", "1");
    StatisticManager.onEventWithValues("percashier_pay", localList, localHashMap2);
    // The same list and map are sent under two event names, one for the pay attempt and one for
    // its failure.
    StatisticManager.onEventWithValues("percashier_pay_failed", localList, localHashMap2);
    // The numeric code is passed on as text, so for example code 2 becomes "2" in the error
    // result.
    String str2 = BaiduPayDelegate.buildErrorResult(this.this$0, String.valueOf(paramInt), paramString);
    this.val$callback.onResult(str2);
  }
}
