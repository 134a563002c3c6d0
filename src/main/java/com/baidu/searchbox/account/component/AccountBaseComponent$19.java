/*
 * General login-info callback that handles the result by its type. A BoxShareLoginResult is
 * stored, and initReady runs only if the config supports share login. A BoxOneKeyLoginResult is
 * stored and initReady runs. Any other result, including null, just calls initReady.
 */
package com.baidu.searchbox.account.component;

import com.baidu.searchbox.account.LoginInfoCallback;
import com.baidu.searchbox.account.result.BoxOneKeyLoginResult;
import com.baidu.searchbox.account.result.BoxShareLoginResult;
import com.baidu.searchbox.account.result.LoginResult;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class AccountBaseComponent$19 extends LoginInfoCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public AccountBaseComponent this$0;

    public AccountBaseComponent$19(AccountBaseComponent accountBaseComponent) {
        // super() runs before the interceptable check, so the LoginInfoCallback part is built even
        // when construction is intercepted.
        super();
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{accountBaseComponent};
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
    }

    @Override
    public void onResult(LoginResult loginResult) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, loginResult) == null) {
            // instanceof is false for null, so a null result falls through to the last branch.
            if (loginResult instanceof BoxShareLoginResult) {
                this.this$0.boxShareLoginResult = (BoxShareLoginResult) loginResult;
                // With share login unsupported, the result is still kept in boxShareLoginResult,
                // but this branch does not call initReady.
                if (this.this$0.mConfig.mIsSupportShareLogin) {
                    this.this$0.initReady();
                }
            } else if (loginResult instanceof BoxOneKeyLoginResult) {
                this.this$0.boxOneKeyLoginResult = (BoxOneKeyLoginResult) loginResult;
                this.this$0.initReady();
            } else {
                this.this$0.initReady();
            }
        }
    }
}
