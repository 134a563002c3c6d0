/*
 * Prepare-status callback for a retried preparation. On onReady it only logs "retry successfully"
 * when DEBUG is set. Unlike the callbacks in SwanAppCoreRuntime$4 and SwanAppCoreRuntime$6, it
 * posts no work and launches nothing. toString tags it with "retry".
 */
package com.baidu.swan.apps.core.turbo;

import android.util.Log;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class SwanAppCoreRuntime$5 extends SwanAppCoreRuntime.PrepareStatusCallback {
    public static Interceptable $ic;

    public transient FieldHolder $fh;

    public SwanAppCoreRuntime this$0;

    public SwanAppCoreRuntime$5(SwanAppCoreRuntime swanAppCoreRuntime) {
        super();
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
        // Keeps the owning runtime in this$0; onReady itself works only from DEBUG and its runtime
        // argument.
        this.this$0 = swanAppCoreRuntime;
    }

    @Override // com.baidu.swan.apps.core.turbo.SwanAppCoreRuntime.PrepareStatusCallback
    public void onReady(SwanAppCoreRuntime runtime) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, runtime) == null) {
            // When DEBUG is false, onReady does nothing beyond giving the Titan interceptor its
            // chance at the call.
            if (SwanAppCoreRuntime.DEBUG) {
                Log.i("SwanAppCoreRuntime", "onReady: retry successfully.");
            }
        }
    }

    @Override
    public String toString() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048577, this);
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        // Unlike the "prepare " and "startFirstPage " prefixes of the other callbacks, "retry" has
        // no trailing space: inherited text X yields "retryX".
        return "retry" + super.toString();
    }
}
