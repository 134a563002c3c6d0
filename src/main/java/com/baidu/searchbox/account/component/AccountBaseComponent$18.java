/*
 * Callback for share-login info that stores the result on the component and then takes one of two
 * paths. A missing or disabled result goes to onShareLoginUnavailable with the sync flag captured
 * at construction. An enabled one sets the shared static mLoginStyle to 2 and calls initReady,
 * logging the style before and after.
 */
package com.baidu.searchbox.account.component;

import com.baidu.android.app.account.utils.LogUtils;
import com.baidu.searchbox.account.IShareLoginInfoCallback;
import com.baidu.searchbox.account.result.BoxShareLoginResult;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class AccountBaseComponent$18 implements IShareLoginInfoCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public AccountBaseComponent this$0;
    /**
     * Boolean given at construction; it is used only as the argument to onShareLoginUnavailable.
     */
    public boolean val$sync;

    public AccountBaseComponent$18(AccountBaseComponent accountBaseComponent, boolean z) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{accountBaseComponent, z};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$0 = accountBaseComponent;
        this.val$sync = z;
    }

    @Override
    public void onResult(BoxShareLoginResult result) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, result) == null) {
            // The result is stored before it is tested, so the component keeps the latest value,
            // including null.
            this.this$0.boxShareLoginResult = result;
            if (this.this$0.boxShareLoginResult == null || !this.this$0.boxShareLoginResult.isEnable()) {
                this.this$0.onShareLoginUnavailable(this.val$sync);
                return;
            }
            // mLoginStyle is static, so the value 2 is seen by every AccountBaseComponent
            // instance, not only this$0. It is set before initReady runs.
            AccountBaseComponent.mLoginStyle = 2;
            LogUtils.i("lastLogin", "hit share mLoginStyle = " + AccountBaseComponent.mLoginStyle);
            this.this$0.initReady();
            LogUtils.i("lastLogin", "initData mForceLoginStyle = " + AccountBaseComponent.mLoginStyle);
        }
    }
}
