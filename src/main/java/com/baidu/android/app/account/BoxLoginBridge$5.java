package com.baidu.android.app.account;

import android.util.Log;

import com.baidu.android.app.account.utils.LogUtils;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.result.WebAuthResult;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * Web-auth listener that hands each result back to the owning bridge.
 */
public class BoxLoginBridge$5 extends WebAuthListener {
    public static Interceptable $ic;
    public transient /* synthetic */ FieldHolder $fh;
    public /* synthetic */ BoxLoginBridge this$0;

    public BoxLoginBridge$5(BoxLoginBridge boxLoginBridge) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[]{boxLoginBridge};
            newInitContext.initArgs = initArgs;
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            // When the interceptor claims construction through bit 1, it runs the body itself and
            // this$0 is not assigned here.
            if ((flag & 1) != 0) {
                int superFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$0 = boxLoginBridge;
    }

    @Override
    public void onSuccess(WebAuthResult webAuthResult) {
        Interceptable interceptable = $ic;
        // A non-null reply from the interceptor replaces this method, so nothing below runs.
        if (interceptable == null || interceptable.invokeL(1048579, this, webAuthResult) == null) {
            if (BoxLoginBridge.DEBUG) {
                Log.i("BoxLoginBridge", "baiduLogin-onSuccess");
            }
            // The result is passed on before the loading view is hidden.
            this.this$0.onLoginResultCallBack(webAuthResult);
            this.this$0.hideLoadingView();
        }
    }

    @Override
    public void onFailure(WebAuthResult webAuthResult) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, webAuthResult) == null) {
            if (BoxLoginBridge.DEBUG) {
                Log.i("BoxLoginBridge", "baiduLogin-onFailure");
            }
            this.this$0.onLoginFailure();
            // Failures from this listener are tagged "autoLogin". The last argument comes from
            // needUpload on the same result.
            LogUtils.writeOnlineLog("one_key_fail_login_on_failure", this.this$0.getFailInfo(webAuthResult), "autoLogin", false, this.this$0.needUpload(webAuthResult));
        }
    }
}
