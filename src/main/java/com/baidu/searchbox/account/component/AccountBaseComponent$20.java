/*
 * One-key login callback that accepts a result only before the timeout. While mIsTimeOut is false,
 * it cancels mTimeOutRunnable through removeCallbacks, stores the result, logs whether it is
 * enabled, and calls initReady. Once timed out, a result is dropped with no effect.
 */
package com.baidu.searchbox.account.component;

import com.baidu.android.app.account.utils.LogUtils;
import com.baidu.searchbox.account.IOneKeyLoginCallback;
import com.baidu.searchbox.account.result.BoxOneKeyLoginResult;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class AccountBaseComponent$20 implements IOneKeyLoginCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public AccountBaseComponent this$0;

    public AccountBaseComponent$20(AccountBaseComponent accountBaseComponent) {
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
    public void onResult(BoxOneKeyLoginResult result) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, result) == null) {
            Object str;
            // The timeout runnable sets mIsTimeOut before making its own initReady call, so
            // skipping here keeps a late result from reaching initReady a second time.
            if (!this.this$0.mIsTimeOut) {
                // Removing the callback first stops the timeout from firing after a result has
                // arrived in time.
                this.this$0.removeCallbacks(this.this$0.mTimeOutRunnable);
                this.this$0.boxOneKeyLoginResult = result;
                StringBuilder append = new StringBuilder().append("async request onekey info ");
                // For example, a null result logs "async request onekey info " with nothing after
                // it, while an enabled one ends in "true".
                if (this.this$0.boxOneKeyLoginResult != null) {
                    str = Boolean.valueOf(this.this$0.boxOneKeyLoginResult.isEnable());
                } else {
                    str = "";
                }
                LogUtils.i("lastLogin", append.append(str).toString());
                this.this$0.initReady();
            }
        }
    }
}
