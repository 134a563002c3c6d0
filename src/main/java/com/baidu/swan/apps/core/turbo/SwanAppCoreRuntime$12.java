/*
 * Receives whether the device counts as low performance and restarts the owning runtime's retry
 * timer with it. The boolean is turned into a timeout by RuntimeRetryManager.getDeviceTimeout, and
 * that timeout is passed to resetAndPostRunnable.
 */
package com.baidu.swan.apps.core.turbo;

import com.baidu.swan.apps.util.typedbox.TypedCallback;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class SwanAppCoreRuntime$12 implements TypedCallback<Boolean> {
    public static Interceptable $ic;

    public transient FieldHolder $fh;

    public SwanAppCoreRuntime this$0;

    public SwanAppCoreRuntime$12(SwanAppCoreRuntime swanAppCoreRuntime) {
        Interceptable $initc = $ic;
        if ($initc != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{swanAppCoreRuntime};
            $initc.invokeUnInit(65536, newInitContext);
            // Titan hotfix hook may take over the constructor body
            if ((newInitContext.flag & 1) != 0) {
                int i = newInitContext.flag & 2;
                newInitContext.thisArg = this;
                $initc.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$0 = swanAppCoreRuntime;
    }

    @Override // com.baidu.swan.apps.util.typedbox.TypedCallback
    public void onCallback(Boolean isLow) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, isLow) == null) {
            // isLow is unboxed with booleanValue, so the callback expects a non-null Boolean; a
            // null value would throw NullPointerException before any timer is reset.
            this.this$0.resetAndPostRunnable(SwanAppCoreRuntime.RuntimeRetryManager.getDeviceTimeout(isLow.booleanValue()));
        }
    }
}
