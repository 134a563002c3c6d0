/*
 * Handles account calls by delegating to the alliance login helpers and SwanUUID, after first
 * giving the static interceptor $ic a chance to handle each call with its own id. If $ic returns a
 * non-null result, that result is used, or for void methods the default action is skipped.
 * isLoggedIn records its fallback in isUseAllianceLogin, which isUseAllianceLogin(Context) reads.
 * The phone-number methods answer their callbacks at once, and loginAndGetMobile does nothing
 * without an interceptor.
 */
package com.baidu.swan.apps.adaptation.implementation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.baidu.swan.apps.account.OnSwanAppLoginResultListener;
import com.baidu.swan.apps.account.SwanAppAccountStatusChangedListener;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppAccount;
import com.baidu.swan.apps.alliance.login.SwanAppAllianceLoginBdussManager;
import com.baidu.swan.apps.alliance.login.SwanAppAllianceLoginHelper;
import com.baidu.swan.apps.alliance.login.SwanAppAllianceLoginUidManager;
import com.baidu.swan.uuid.SwanUUID;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class DefaultSwanAppAccountImpl implements ISwanAppAccount {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Null until isLoggedIn takes its fallback path, which sets it to true; an intercepted
     * isLoggedIn leaves it null.
     */
    public Boolean isUseAllianceLogin;

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAccount
    public void login(Activity activity, Bundle bundle, OnSwanAppLoginResultListener listener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLL(1048584, this, activity, bundle, listener) == null) {
            // Only the listener reaches the helper; activity and bundle are not used on this path.
            SwanAppAllianceLoginHelper.INSTANCE.login(listener);
        }
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAccount
    public boolean isLoggedIn(Context context) {
        Interceptable interceptable = $ic;
        InterceptResult invokeL = interceptable != null ? interceptable.invokeL(1048582, this, context) : null;
        if (invokeL != null) {
            return invokeL.booleanValue;
        }
        boolean isLogin = SwanAppAllianceLoginHelper.INSTANCE.isLogin();
        this.isUseAllianceLogin = true;
        return isLogin;
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAccount
    public String getUserIdentity(Context context) {
        Interceptable interceptable = $ic;
        InterceptResult invokeL = interceptable != null ? interceptable.invokeL(1048581, this, context) : null;
        return invokeL != null ? (String) invokeL.objValue : SwanAppAllianceLoginUidManager.INSTANCE.getUid();
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAccount
    public String getDeviceIdentity(Context context) {
        Interceptable interceptable = $ic;
        InterceptResult invokeL = interceptable != null ? interceptable.invokeL(1048580, this, context) : null;
        return invokeL != null ? (String) invokeL.objValue : SwanUUID.of(context).getUUID();
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAccount
    public String getAccountIdentity(Context context) {
        Interceptable interceptable = $ic;
        InterceptResult invokeL = interceptable != null ? interceptable.invokeL(1048579, this, context) : null;
        return invokeL != null ? (String) invokeL.objValue : SwanAppAllianceLoginBdussManager.INSTANCE.getBduss();
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAccount
    public void addLoginStatusChangedListener(SwanAppAccountStatusChangedListener listener) {
        Interceptable interceptable = $ic;
        // A null listener is dropped here instead of being handed to the helper.
        if ((interceptable == null || interceptable.invokeL(1048576, this, listener) == null) && listener != null) {
            SwanAppAllianceLoginHelper.INSTANCE.setLoginStatusChangeCallback(listener);
        }
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAccount
    public void loginAndGetMobile(OnSwanAppLoginResultListener resultListener) {
        Interceptable interceptable = $ic;
        // No fallback: without an interceptor, the listener is never called.
        if (interceptable != null) {
            interceptable.invokeL(1048585, this, resultListener);
        }
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAccount
    public void checkPhoneNumberStatus(ISwanAppAccount.CheckPhoneNumberStatusCallback callback) {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeL(1048578, this, callback) == null) && callback != null) {
            // Reports failure at once, since no phone check is done on this path.
            callback.onCheckFail();
        }
    }

    @Override // com.baidu.swan.apps.adaptation.interfaces.ISwanAppAccount
    public void bindPhoneNumber(ISwanAppAccount.BindPhoneNumberCallback callback) {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeL(1048577, this, callback) == null) && callback != null) {
            // Finishes at once without binding anything.
            callback.onFinish();
        }
    }

    public boolean isUseAllianceLogin(Context context) {
        Interceptable interceptable = $ic;
        InterceptResult invokeL = interceptable != null ? interceptable.invokeL(1048583, this, context) : null;
        if (invokeL != null) {
            return invokeL.booleanValue;
        }
        // On a fresh instance with no interceptor, the field is null, so isLoggedIn sets it to
        // true, and true is returned whatever the login state. If an interceptor answers
        // isLoggedIn, the field stays null and this returns false.
        if (this.isUseAllianceLogin == null) {
            isLoggedIn(context);
        }
        Boolean useAllianceLogin = this.isUseAllianceLogin;
        return useAllianceLogin == null ? false : useAllianceLogin.booleanValue();
    }

    public DefaultSwanAppAccountImpl() {
        // Nothing happens unless $ic is set and bit 1 of the InitContext flag is on; then this is
        // bound as thisArg and invokeInitBody runs.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
            }
        }
    }
}
