package com.baidu.wallet.api;

import android.content.Context;

import com.baidu.android.pay.PayCallBack;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.paysdk.precashier.IModifyPayTypeCallback;
import com.baidu.wallet.paysdk.precashier.PrecashierModifyPayTypeDefaultData;
import com.baidu.wallet.paysdk.storage.PayDataCache;

import java.util.Map;

public class BaiduPayDelegate$17 implements IModifyPayTypeCallback {
    // Titan hotfix interceptor; when set it may take over the constructor and methods
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BaiduPayDelegate this$0;
    public Context val$context;
    public String val$orderNo;
    public PayCallBack val$payCallback;
    public Map val$params;

    /**
     * If an interceptor is set and marks bit 1 of the flag, it runs the constructor body and these
     * fields stay unassigned.
     */
    public BaiduPayDelegate$17(BaiduPayDelegate this$0, Context val$context, String val$orderNo, PayCallBack val$payCallback, Map val$params) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] args = new Object[5];
            initContext.initArgs = args;
            args[0] = this$0;
            args[1] = val$context;
            args[2] = val$orderNo;
            args[3] = val$payCallback;
            args[4] = val$params;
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
        this.val$context = val$context;
        this.val$orderNo = val$orderNo;
        this.val$payCallback = val$payCallback;
        this.val$params = val$params;
    }

    @Override
    public void onPayTypeModified(PrecashierModifyPayTypeDefaultData modifyPayData) {
        Interceptable interceptable = $ic;
        // The default body runs only when no interceptor is set or the interceptor returns null.
        if (interceptable == null || interceptable.invokeL(1048576, this, modifyPayData) == null) {
            // The cache reset comes before doPay, so the payment starts after the reset;
            // modifyPayData itself is not read.
            PayDataCache.getInstance().resetFromPrecashier();
            this.this$0.doPay(this.val$context, this.val$orderNo, this.val$payCallback, this.val$params);
        }
    }

    @Override
    public void onPayTypeSetted() {
        Interceptable interceptable = $ic;
        // Without an interceptor, or when it returns null, this callback does nothing.
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            return;
        }
    }
}
