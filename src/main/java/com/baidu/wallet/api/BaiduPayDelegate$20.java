package com.baidu.wallet.api;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.paysdk.precashier.IModifyPayTypeCallback;
import com.baidu.wallet.paysdk.precashier.PrecashierModifyPayTypeDefaultData;
import com.quadalor.apollon.utils.Base64Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduPayDelegate$20 implements IModifyPayTypeCallback {
    // Titan hotfix interceptor; when set it may take over the constructor and methods
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BaiduPayDelegate this$0;
    public String val$format;
    public IPrecashierCallback val$precashier;

    /**
     * If an interceptor is set and bit 1 of its flag is on, it runs the constructor body and
     * val$format and val$precashier stay unassigned.
     */
    public BaiduPayDelegate$20(BaiduPayDelegate this$0, String val$format, IPrecashierCallback val$precashierCallback) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] args = new Object[3];
            initContext.initArgs = args;
            args[0] = this$0;
            args[1] = val$format;
            args[2] = val$precashierCallback;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.this$0 = this$0;
        this.val$format = val$format;
        this.val$precashier = val$precashierCallback;
    }

    @Override
    public void onPayTypeModified(PrecashierModifyPayTypeDefaultData modifyPayData) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, modifyPayData) == null) {
            String result;
            Map crbMap = new HashMap();
            // Only the exact string "1" selects the raw response; null or any other format gives
            // the JSON form, and a null modifyPayData gives an empty result in either case.
            if ("1".equals(this.val$format)) {
                result = modifyPayData != null ? modifyPayData.getOriginalHttpResponse() : "";
            } else {
                JSONObject subJo = new JSONObject();
                if (modifyPayData != null) {
                    try {
                        subJo.put("pay_type", modifyPayData.defaultType);
                        subJo.put("updated", modifyPayData.updated);
                        subJo.put("balance_amount", modifyPayData.balance_amount);
                        // Card fields are added only when a card is present; without one the JSON
                        // holds just pay_type, updated and balance_amount.
                        if (modifyPayData.card != null) {
                            subJo.put("single_quota", modifyPayData.card.single_quota);
                            subJo.put("single_limit", modifyPayData.card.single_limit);
                            subJo.put("day_limit", modifyPayData.card.day_limit);
                            subJo.put("month_limit", modifyPayData.card.month_limit);
                            subJo.put("account_no", modifyPayData.card.account_no);
                            subJo.put("bank_name", modifyPayData.card.bank_name);
                        }
                        result = subJo.toString();
                    } catch (JSONException e) {
                        // A JSON error does not stop the callback: the exception's message becomes
                        // the result text and is encoded like normal data.
                        result = e.getLocalizedMessage();
                    }
                } else {
                    result = "";
                }
            }
            // getBytes() with no argument uses the platform's default charset, so the encoded
            // bytes follow that charset.
            crbMap.put("data", Base64Utils.encodeToString(result.getBytes()));
            // val$precashier is called without a null check, so it must be set whenever this runs.
            this.val$precashier.onResult(BaiduPayDelegate.buildResult(this.this$0, crbMap, true));
        }
    }

    @Override
    public void onPayTypeSetted() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            return;
        }
    }
}
