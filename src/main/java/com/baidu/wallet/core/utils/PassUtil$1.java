/*
 * Handles the outcome of a web-to-native login exchange for a wallet request described by the
 * context, type and params captured at construction. On success it asks WalletLoginHelper for the
 * open bduss and hands this instance to the nested PassUtil$1$1 callback. On an expired bduss, an
 * empty bduss or a failure it instead calls PassUtil's shared normalize listener, if one is set,
 * with the stored values, and then clears that listener. Each method first checks the static $ic
 * interceptor and runs its own body only when there is none or the interceptor returns null.
 */
package com.baidu.wallet.core.utils;

import android.content.Context;

import com.baidu.sapi2.callback.Web2NativeLoginCallback;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.result.Web2NativeLoginResult;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.api.WalletLoginHelper;

import java.util.Map;

public final class PassUtil$1 extends Web2NativeLoginCallback {
    /**
     * Static hook shared by all instances; when it is null, every method simply runs its own body.
     */
    public static Interceptable $ic;
    public transient /* synthetic */ FieldHolder $fh;
    public /* synthetic */ Context context;
    public /* synthetic */ Map params;
    public /* synthetic */ int type;

    public PassUtil$1(Context context, int i, Map map) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = new Object[]{context, Integer.valueOf(i), map};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int i2 = newInitContext.flag;
            // Bit 1 of the flag means the interceptor runs the constructor body itself, so the
            // field assignments below are skipped.
            if ((i2 & 1) != 0) {
                int i3 = i2 & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.context = context;
        this.type = i;
        this.params = map;
    }

    /**
     * The three SapiResult callbacks cast to Web2NativeLoginResult and forward to the handle
     * methods, each of which does its own interceptor check.
     */
    @Override
    public void onBdussExpired(SapiResult sapiResult) {
        handleBdussExpired((Web2NativeLoginResult) sapiResult);
    }

    @Override
    public void onFailure(SapiResult sapiResult) {
        handleFailure((Web2NativeLoginResult) sapiResult);
    }

    @Override
    public void onSuccess(SapiResult sapiResult) {
        handleSuccess((Web2NativeLoginResult) sapiResult);
    }

    @Override
    public void onBdussEmpty(Web2NativeLoginResult web2NativeLoginResult) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048579, this, web2NativeLoginResult) == null) {
            if (PassUtil.getNormalizeListener() != null) {
                PassUtil.getNormalizeListener().onNormalize(this.context, this.type, this.params);
            }
            // Cleared whether or not a listener was set, so a listener serves one outcome only and
            // a later callback here finds null.
            PassUtil.setNormalizeListener(null);
        }
    }

    public void handleBdussExpired(Web2NativeLoginResult web2NativeLoginResult) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, web2NativeLoginResult) == null) {
            if (PassUtil.getNormalizeListener() != null) {
                PassUtil.getNormalizeListener().onNormalize(this.context, this.type, this.params);
            }
            PassUtil.setNormalizeListener(null);
        }
    }

    public void handleSuccess(Web2NativeLoginResult web2NativeLoginResult) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, web2NativeLoginResult) == null) {
            // Success leaves the normalize listener in place; the nested callback gets this
            // instance so it can reach context, type and params.
            WalletLoginHelper.getInstance().getOpenBduss(true, new PassUtil$1$1(this));
        }
    }

    public void handleFailure(Web2NativeLoginResult web2NativeLoginResult) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048578, this, web2NativeLoginResult) == null) {
            if (PassUtil.getNormalizeListener() != null) {
                PassUtil.getNormalizeListener().onNormalize(this.context, this.type, this.params);
            }
            PassUtil.setNormalizeListener(null);
        }
    }

    @Override
    public void onFinish() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Without an interceptor, start and finish do nothing.
            interceptable.invokeV(1048582, this);
        }
    }

    @Override
    public void onStart() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048583, this);
        }
    }
}
