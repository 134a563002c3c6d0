package com.baidu.android.app.account;

import android.util.Log;

import com.baidu.android.app.account.utils.LogUtils;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.result.WebAuthResult;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * Same handling as BoxLoginBridge$5, apart from the beforeSuccess hook and the tag on the failure
 * log.
 */
public class BoxLoginBridge$7 extends WebAuthListener {
    public static Interceptable $ic;
    public transient /* synthetic */ FieldHolder $fh;
    public /* synthetic */ BoxLoginBridge this$0;

    public BoxLoginBridge$7(BoxLoginBridge boxLoginBridge) {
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
    public void beforeSuccess(SapiAccount sapiAccount) {
        Interceptable interceptable = $ic;
        // beforeSuccess only writes a debug log. It changes no state.
        if ((interceptable == null || interceptable.invokeL(1048576, this, (Object) sapiAccount) == null) && BoxLoginBridge.DEBUG) {
            Log.i("BoxLoginBridge", "baiduLogin-beforeSuccess");
        }
    }

    @Override
    public void onSuccess(WebAuthResult webAuthResult) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048580, this, (Object) webAuthResult) == null) {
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
        if (interceptable == null || interceptable.invokeL(1048578, this, (Object) webAuthResult) == null) {
            if (BoxLoginBridge.DEBUG) {
                Log.i("BoxLoginBridge", "baiduLogin-onFailure");
            }
            this.this$0.onLoginFailure();
            // Tagged "onekeyLoginFailToLogin", so these entries stay apart from the "autoLogin"
            // ones. Whether to upload comes from needUpload.
            LogUtils.writeOnlineLog("one_key_fail_login_on_failure", this.this$0.getFailInfo(webAuthResult), "onekeyLoginFailToLogin", false, this.this$0.needUpload(webAuthResult));
        }
    }
}
