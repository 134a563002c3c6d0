package com.baidu.wallet.api;

import android.app.Activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.paysdk.api.BindCardEntry;
import com.baidu.wallet.paysdk.datamodel.CardAddResponse;
import com.quadalor.wallet.core.BaseActivity;

public class BaiduPayDelegate$21$1 implements BindCardEntry.OnReturn {
    // Titan hotfix interceptor; when set it may take over the constructor and methods
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BaiduPayDelegate$21 this$1;

    /**
     * When an interceptor sets bit 1 of the flag it runs the constructor body itself and this$1 is
     * not assigned.
     */
    public BaiduPayDelegate$21$1(BaiduPayDelegate$21 this$1) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] args = new Object[1];
            initContext.initArgs = args;
            args[0] = this$1;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.this$1 = this$1;
    }

    @Override
    public void onResponse(CardAddResponse responseData) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, responseData) == null) {
            // The CardAddResponse is not read; the Intent launch depends only on which screen is
            // showing.
            Activity ui = BindCardEntry.getLoadingUi();
            // A null loading UI fails the instanceof test, so the stored context starts the Intent
            // instead.
            if (ui instanceof BaseActivity) {
                ((BaseActivity) ui).startActivity(this.this$1.val$intent);
            } else {
                this.this$1.val$context.startActivity(this.this$1.val$intent);
            }
        }
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        Interceptable interceptable = $ic;
        // Failures are dropped: the error code and message are ignored unless an interceptor
        // handles the call.
        if (interceptable == null || interceptable.invokeIL(1048576, this, errorCode, errorMsg) == null) {
            return;
        }
    }
}
