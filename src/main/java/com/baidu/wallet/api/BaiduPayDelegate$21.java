package com.baidu.wallet.api;

import android.content.Context;
import android.content.Intent;

import com.baidu.android.pay.BindBack;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.paysdk.api.BaiduPay;
import com.baidu.wallet.paysdk.storage.PayRequestCache;

public class BaiduPayDelegate$21 implements ILoginBackListener {
    // Titan hotfix interceptor; when set it may take over the constructor and methods
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BindBack val$bindBack;
    public Context val$context;
    public BaiduPayDelegate this$0;
    public Intent val$intent;
    public String val$orderNo;

    /**
     * With an interceptor set and bit 1 of its flag on, the interceptor runs the constructor body
     * and the fields are not assigned here.
     */
    public BaiduPayDelegate$21(BaiduPayDelegate this$0, BindBack val$bindBack, Context val$context, Intent val$intent, String val$orderNo) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] args = new Object[5];
            initContext.initArgs = args;
            args[0] = this$0;
            args[1] = val$bindBack;
            args[2] = val$context;
            args[3] = val$intent;
            args[4] = val$orderNo;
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
        this.val$bindBack = val$bindBack;
        this.val$context = val$context;
        this.val$intent = val$intent;
        this.val$orderNo = val$orderNo;
    }

    @Override
    public void onSuccess(int retyCode, String displayMessage) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048577, this, retyCode, displayMessage) == null) {
            // The request is made as an Initiative bind with 1, null and the stored order number
            // as its remaining arguments; the retry code and display message are not used.
            BaiduPay.getInstance().bindCardOnCardaddReturn(this.val$context, new BaiduPayDelegate$21$1(this), PayRequestCache.BindCategory.Initiative, 1, null, this.val$orderNo);
        }
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048576, this, errorCode, errorMsg) == null) {
            // 603 only starts a new login and returns, so the BindBack is not called and the bind
            // callback is not cleared on this path.
            if (errorCode == 603) {
                com.quadalor.wallet.api.WalletLoginHelper.getInstance().onlyLogin(BaiduPayDelegate.getLoginListener(this.this$0));
                return;
            }
            // val$bindBack is called without a null check, so it must be non-null for any failure
            // other than 603; the result is reported before the bind callback is cleared.
            this.val$bindBack.onBindResult(2, "");
            BaiduPay.getInstance().clearBindCallbackExt();
        }
    }
}
