package com.baidu.android.app.account;

import com.baidu.android.app.account.utils.LogUtils;
import com.baidu.sapi2.callback.OneKeyLoginCallback;
import com.baidu.sapi2.result.OneKeyLoginResult;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * Callback for the one-key login that BoxLoginBridge$6 starts. It keeps the verification-page flag
 * that request was made with.
 */
public class BoxLoginBridge$6$1 extends OneKeyLoginCallback {
    public static Interceptable $ic;
    public transient /* synthetic */ FieldHolder $fh;
    public /* synthetic */ BoxLoginBridge$6 this$1;
    public /* synthetic */ boolean val$oneKeyLoginOpenVerficationPage;

    public BoxLoginBridge$6$1(BoxLoginBridge$6 this$1, boolean oneKeyLoginOpenVerficationPage) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[]{this$1, Boolean.valueOf(oneKeyLoginOpenVerficationPage)};
            newInitContext.initArgs = initArgs;
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int superFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$1 = this$1;
        this.val$oneKeyLoginOpenVerficationPage = oneKeyLoginOpenVerficationPage;
    }

    @Override
    public void onSuccess(OneKeyLoginResult oneKeyLoginResult) {
        Interceptable interceptable = $ic;
        // A non-null reply from the interceptor replaces this method, and the return skips
        // everything below.
        if (!(interceptable == null || interceptable.invokeL(1048578, this, (Object) oneKeyLoginResult) == null)) {
            return;
        }
        this.this$1.this$0.onLoginResultCallBack(oneKeyLoginResult);
        this.this$1.this$0.hideLoadingView();
        // The account manager may be null. Local one-key info is refreshed only after the result
        // callback and hiding the loading view.
        if (this.this$1.this$0.mAccountManager != null) {
            this.this$1.this$0.mAccountManager.updateLocalOneKeyInfo(oneKeyLoginResult);
        }
    }

    @Override
    public void onFail(OneKeyLoginResult oneKeyLoginResult) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, (Object) oneKeyLoginResult) == null) {
            // Falls back to oneKeyLoginFailToLogin only when this is not a limit-register failure
            // and the verification page was requested. Otherwise the login is reported failed and
            // logged.
            if (!this.this$1.this$0.isLimitRegisterFailed(oneKeyLoginResult) && this.val$oneKeyLoginOpenVerficationPage) {
                this.this$1.this$0.oneKeyLoginFailToLogin(this.this$1.val$params, false, "");
            } else {
                this.this$1.this$0.onLoginFailure();
                LogUtils.writeOnlineLog("load_one_key_login_on_fail", this.this$1.this$0.getFailInfo(oneKeyLoginResult), "onekeyLogin", false, true);
            }
            // This runs on both branches, so every failure records its hint and statistics.
            this.this$1.this$0.onLoginFailHintAndStat(oneKeyLoginResult, this.this$1.val$params, true);
        }
    }

    @Override
    public void onGuideProcess(OneKeyLoginResult oneKeyLoginResult) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, (Object) oneKeyLoginResult) == null) {
            super.onGuideProcess(oneKeyLoginResult);
            this.this$1.this$0.hideLoadingView();
        }
    }
}
