package com.baidu.android.app.account;

import com.baidu.android.app.account.utils.LogUtils;
import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.callback.OneKeyLoginCallback;
import com.baidu.sapi2.result.OneKeyLoginResult;
import com.baidu.searchbox.account.params.LoginParams;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * Availability callback for one-key login. It starts the actual one-key login through PassportSDK.
 */
public class BoxLoginBridge$6 extends OneKeyLoginCallback {
    public static Interceptable $ic;
    public transient /* synthetic */ FieldHolder $fh;
    public /* synthetic */ BoxLoginBridge this$0;
    public /* synthetic */ LoginParams val$params;

    public BoxLoginBridge$6(BoxLoginBridge boxLoginBridge, LoginParams loginParams) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[]{boxLoginBridge, loginParams};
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
        this.this$0 = boxLoginBridge;
        this.val$params = loginParams;
    }

    @Override
    public void available(OneKeyLoginResult oneKeyLoginResult) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, (Object) oneKeyLoginResult) == null) {
            // The SDK receives the sign as returned by machiningSignWithCuid, not the raw sign
            // from the result.
            String machiningSignWithCuid = this.this$0.machiningSignWithCuid(oneKeyLoginResult.sign);
            if (!oneKeyLoginResult.enable) {
                this.this$0.onLoginFailure();
                LogUtils.writeOnlineLog("one_key_login_on_failure", "onekey not available", "onekeyLogin", false, true);
                return;
            }
            // The same flag goes to the SDK and to the inner callback. That callback's fail path
            // falls back to another login only when the flag is set.
            boolean openVerificationPage = this.val$params.mOneKeyLoginOpenVerficationPage;
            PassportSDK.getInstance().loadOneKeyLogin(this.this$0.mContext, machiningSignWithCuid, openVerificationPage, new BoxLoginBridge$6$1(this, openVerificationPage));
        }
    }

    @Override
    public void unAvailable(OneKeyLoginResult oneKeyLoginResult) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, (Object) oneKeyLoginResult) == null) {
            // Reports failure first, then logs the result's fail info. Hint and statistics are
            // recorded last, with the params captured at construction.
            this.this$0.onLoginFailure();
            LogUtils.writeOnlineLog("one_key_login_unavailable", this.this$0.getFailInfo(oneKeyLoginResult), "onekeyLogin", false, true);
            this.this$0.onLoginFailHintAndStat(oneKeyLoginResult, this.val$params, true);
        }
    }
}
