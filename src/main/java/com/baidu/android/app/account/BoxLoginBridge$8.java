package com.baidu.android.app.account;

import android.text.TextUtils;

import com.baidu.android.app.account.utils.LogUtils;
import com.baidu.sapi2.result.NormalizeGuestAccountResult;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.shell.result.WebAuthResult;
import com.baidu.searchbox.account.IGetBoxAccountListener;
import com.baidu.searchbox.account.data.BoxAccount;
import com.baidu.searchbox.appframework.BdBoxActivityManager;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * Listener for the account fetch after login. On both success and failure it finishes the result's
 * activity and ends the login with a code.
 */
public class BoxLoginBridge$8 implements IGetBoxAccountListener {
    public static Interceptable $ic;
    public transient /* synthetic */ FieldHolder $fh;
    public /* synthetic */ BoxLoginBridge this$0;
    public /* synthetic */ SapiResult val$result;

    public BoxLoginBridge$8(BoxLoginBridge boxLoginBridge, SapiResult sapiResult) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[]{boxLoginBridge, sapiResult};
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
        this.val$result = sapiResult;
    }

    @Override
    public void onSuccess(BoxAccount boxAccount) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, (Object) boxAccount) == null) {
            // The finish flag is set before the listeners are notified.
            this.this$0.mLoginFinish = true;
            this.this$0.mAccountManager.notifyAllLoginStatusChangedListeners(false, true);
            // The nickname guide needs four things: the params ask for user setting, the nickname
            // is non-empty, the login is not a guest login, and a top activity exists.
            if (this.this$0.mParams.mNeedUserSettingForLogin && !TextUtils.isEmpty(boxAccount.nickname) && !this.this$0.mAccountManager.isGuestLogin() && BdBoxActivityManager.getTopActivity() != null) {
                this.this$0.mAccountManager.showNickNameGuideDialogWithActivity(BdBoxActivityManager.getTopActivity(), "login", -1);
            }
            // Only these two result types have finishActivity called. Any other SapiResult passes
            // through untouched.
            if (this.val$result instanceof WebAuthResult) {
                ((WebAuthResult) this.val$result).finishActivity();
            } else if (this.val$result instanceof NormalizeGuestAccountResult) {
                ((NormalizeGuestAccountResult) this.val$result).finishActivity();
            }
            // The code is 0 unless this is a guest login and mFlag marks guest login as
            // unsupported. That case gives -1.
            boolean isNoSupportGuestLogin = this.this$0.isNoSupportGuestLogin(this.this$0.mFlag);
            if (!this.this$0.isGuestLogin() || !isNoSupportGuestLogin) {
                this.this$0.loginFinish(0);
            } else {
                this.this$0.loginFinish(-1);
            }
        }
    }

    @Override
    public void onFailed(int errorCode) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048576, this, errorCode) == null) {
            // The login succeeded, but failing to fetch user info still ends it with -1. The
            // activity is finished after that.
            this.this$0.loginFinish(-1);
            if (this.val$result instanceof WebAuthResult) {
                ((WebAuthResult) this.val$result).finishActivity();
            } else if (this.val$result instanceof NormalizeGuestAccountResult) {
                ((NormalizeGuestAccountResult) this.val$result).finishActivity();
            }
            LogUtils.writeOnlineLog("fail_to_get_user_info", "login success, but fail to get user info, errorCode = " + errorCode, "onFinish", false, false);
        }
    }
}
