package com.baidu.wallet.api;

import android.content.Context;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.paysdk.api.BaiduPay;
import com.baidu.wallet.rnauth.RNAuthCallBack;

import java.util.Map;

public class BaiduPayDelegate$2 implements ILoginBackListener {
    // Titan hotfix interceptor; when set it may take over the constructor and methods
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public RNAuthCallBack val$callBack;
    public Context val$context;
    public BaiduPayDelegate this$0;
    public Map val$params;

    /**
     * With an interceptor set and bit 1 of its flag on, the interceptor runs the constructor body
     * and the four fields stay unassigned.
     */
    public BaiduPayDelegate$2(BaiduPayDelegate this$0, Context val$context, Map val$params, RNAuthCallBack val$callBack) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] args = new Object[4];
            initContext.initArgs = args;
            args[0] = this$0;
            args[1] = val$context;
            args[2] = val$params;
            args[3] = val$callBack;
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
        this.val$params = val$params;
        this.val$callBack = val$callBack;
    }

    @Override
    public void onSuccess(int retyCode, String displayMessage) {
        Interceptable interceptable = $ic;
        // A null interceptor lets the default body run; a non-null return means the call was
        // handled and doRNAuth is skipped.
        if (interceptable == null || interceptable.invokeIL(1048577, this, retyCode, displayMessage) == null) {
            BaiduPay.getInstance().doRNAuth(this.val$context, this.val$params, this.val$callBack);
        }
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048576, this, errorCode, errorMsg) == null) {
            // On 603 the RNAuthCallBack is not called here; only a new login is started.
            if (errorCode == 603) {
                com.quadalor.wallet.api.WalletLoginHelper.getInstance().onlyLogin(BaiduPayDelegate.getLoginListener(this.this$0));
            } else if (this.val$callBack != null) {
                this.val$callBack.onRNAuthResult(-5, null);
            }
        }
    }
}
