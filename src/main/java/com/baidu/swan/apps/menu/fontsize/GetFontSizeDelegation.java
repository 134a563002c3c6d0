/*
 * Answers a provider call with the font size level. execCall ignores the incoming Bundle and
 * returns a new Bundle holding one int under "font_size_level", read from SwanAppRuntime's font
 * size config for the agent's context.
 */
package com.baidu.swan.apps.menu.fontsize;

import android.os.Bundle;

import com.baidu.searchbox.process.ipc.delegate.provider.ProviderDelegation;
import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class GetFontSizeDelegation extends ProviderDelegation {
    public static Interceptable $ic = null;
    /**
     * The key the caller reads the level from in the returned Bundle.
     */
    public static final String RESULT = "font_size_level";
    public transient FieldHolder $fh;

    public GetFontSizeDelegation() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    @Override // com.baidu.searchbox.process.ipc.delegate.provider.ProviderDelegation
    public Bundle execCall(Bundle bundle) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // When the interceptor returns a result, its object value is returned as the Bundle
            // instead.
            InterceptResult invokeL = interceptable.invokeL(1048576, this, bundle);
            if (invokeL != null) {
                return (Bundle) invokeL.objValue;
            }
        }
        Bundle bundle2 = new Bundle();
        // The context comes from getAgent(), so the delegation needs an agent when it is called.
        bundle2.putInt(RESULT, SwanAppRuntime.getFontSizeConfig().getFontSize(getAgent().getContext()));
        return bundle2;
    }
}
