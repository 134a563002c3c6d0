package com.baidu.wallet.api;

import android.app.Activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.paysdk.precashier.PrecashierModifyPayTypeManager;

import java.util.Map;

public class BaiduPayDelegate$19 implements ILoginBackListener {
    // Titan hotfix interceptor; when set it may take over the constructor and methods
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BaiduPayDelegate this$0;
    public Activity val$activity;
    public Map val$params;

    /**
     * An interceptor that sets bit 1 of the returned flag runs the constructor body itself,
     * leaving val$activity and val$params unassigned.
     */
    public BaiduPayDelegate$19(BaiduPayDelegate this$0, Activity val$activity, Map val$params) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] args = new Object[3];
            initContext.initArgs = args;
            args[0] = this$0;
            args[1] = val$activity;
            args[2] = val$params;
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
        this.val$activity = val$activity;
        this.val$params = val$params;
    }

    @Override
    public void onSuccess(int retyCode, String displayMessage) {
        Interceptable interceptable = $ic;
        // The retry code and display message are not read; a non-null interceptor result skips the
        // request.
        if (interceptable == null || interceptable.invokeIL(1048577, this, retyCode, displayMessage) == null) {
            PrecashierModifyPayTypeManager.getInstance().getModifyPayType(this.val$activity, this.val$params);
        }
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        Interceptable interceptable = $ic;
        // Failure does not stop the flow: the error code and message are ignored and the same
        // request is made as on success.
        if (interceptable == null || interceptable.invokeIL(1048576, this, errorCode, errorMsg) == null) {
            PrecashierModifyPayTypeManager.getInstance().getModifyPayType(this.val$activity, this.val$params);
        }
    }
}
