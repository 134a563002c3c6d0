/*
 * Gives other modules static access to account services: the login context, the webkit ability,
 * the account config, the application context and the debug flag. Each accessor first asks the
 * interceptor in $ic and returns its value when that value is non-null. Otherwise it delegates
 * straight to a factory or app-wide runtime and keeps no state of its own. The class has no static
 * initializer, so $ic stays null until something assigns it.
 */
package com.baidu.android.app.account;

import android.content.Context;

import com.baidu.searchbox.account.config.IAccountConfig;
import com.baidu.searchbox.account.config.IAccountConfig_Impl_Factory;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.config.AppConfig;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.voice.assistant.account.WebKitAbility_Factory;
import com.baidu.voice.assistant.pyramid.account.AssitantLoginContext_Factory;

/***
 * 账户模块对外的功能实现类。如果外部依赖模块需要账户提供能力或者数据，一律使用本类中方法调用。
 */
public class BoxAccountRuntime {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public BoxAccountRuntime() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, initContext);
            int initFlag = initContext.flag;
            if ((initFlag & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
    }

    /**
     * 对已登录用户，获取登录相关信息。
     */
    public static ILoginContext getLoginContext() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // The interceptor's objValue is cast to the return type, so a value of another type
            // fails here with ClassCastException.
            InterceptResult result = interceptable.invokeV(65539, null);
            if (result != null) {
                return (ILoginContext) result.objValue;
            }
        }
        // Without an interceptor result this returns the app's login context (never null, even when no
        // one is logged in).
        return AssitantLoginContext_Factory.get();
    }

    /**
     * 获取Ability，webkit中使用NativeJsBridge能力。
     */
    public static IWebKitAbility getWebKitAbility() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(65540, null);
            if (result != null) {
                return (IWebKitAbility) result.objValue;
            }
        }
        // The factory is called on every invocation; this class stores nothing, so repeated calls
        // return whatever the factory returns each time.
        return WebKitAbility_Factory.get();
    }

    /**
     * 获取account相关的config。
     */
    public static IAccountConfig getAccountConfig() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(65537, null);
            if (result != null) {
                return (IAccountConfig) result.objValue;
            }
        }
        return IAccountConfig_Impl_Factory.get();
    }

    /**
     * 获取app context。
     */
    public static Context getAppContext() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(65538, null);
            if (result != null) {
                return (Context) result.objValue;
            }
        }
        return AppRuntime.getAppContext();
    }

    /**
     * 判断是否是debug模式
     */
    public static final boolean isDebug() {
        // final on a static method only stops a subclass from hiding it; when the interceptor
        // answers, its booleanValue decides the result.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(65541, null);
            if (result != null) {
                return result.booleanValue;
            }
        }
        return AppConfig.isDebug();
    }

}
