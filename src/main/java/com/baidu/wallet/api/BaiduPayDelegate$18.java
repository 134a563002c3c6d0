package com.baidu.wallet.api;

import android.content.Context;

import com.baidu.android.pay.PayCallBack;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.paysdk.api.BaiduPay;
import com.baidu.wallet.paysdk.datamodel.PrecashierCreateOrderResponse;

import java.util.Map;

public class BaiduPayDelegate$18 implements ILoginBackListener {
    // Titan hotfix interceptor; when set it may take over the constructor and methods
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BaiduPayDelegate this$0;
    public Context val$context;
    public String val$orderNo;
    public PayCallBack val$payCallback;
    public Map val$params;
    public PrecashierCreateOrderResponse val$response;

    /**
     * When an interceptor is installed and sets bit 1 of the returned flag, it runs the
     * constructor body instead and none of the fields below are assigned.
     */
    public BaiduPayDelegate$18(BaiduPayDelegate this$0, Context val$context, String val$orderNo, PayCallBack val$payCallback, Map val$params, PrecashierCreateOrderResponse val$response) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] args = new Object[6];
            initContext.initArgs = args;
            args[0] = this$0;
            args[1] = val$context;
            args[2] = val$orderNo;
            args[3] = val$payCallback;
            args[4] = val$params;
            args[5] = val$response;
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
        this.val$response = val$response;
    }

    @Override
    public void onSuccess(int retyCode, String displayMessage) {
        Interceptable interceptable = $ic;
        // A non-null value from the interceptor means the call was handled there and the payment
        // step is skipped.
        if (interceptable == null || interceptable.invokeIL(1048577, this, retyCode, displayMessage) == null) {
            // The create-order response stored at construction is passed on as is, together with
            // the params map; the retry code and display message are not used.
            BaiduPay.getInstance().doPrecashierPay(this.val$context, this.val$orderNo, this.val$payCallback, this.val$params, this.val$response);
        }
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048576, this, errorCode, errorMsg) == null) {
            // 603 logs in again with the general login listener; other codes report result 2 with
            // an empty message to val$payCallback, when there is one.
            if (errorCode == 603) {
                // The new login is driven by the listener getLoginListener returns for the
                // enclosing delegate; val$payCallback is not called on this path.
                com.quadalor.wallet.api.WalletLoginHelper.getInstance().onlyLogin(BaiduPayDelegate.getLoginListener(this.this$0));
            } else if (this.val$payCallback != null) {
                // Result code 2 matches the code BaiduPayDelegate$16 reports to its pay callback
                // on a failed login.
                this.val$payCallback.onPayResult(2, "");
            }
        }
    }
}
