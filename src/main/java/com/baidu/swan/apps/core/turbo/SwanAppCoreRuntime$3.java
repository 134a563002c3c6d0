/*
 * Runnable whose body calls the static SwanAppCompat.tryPrepareABDescription, unless the Titan
 * interceptor takes the call. It keeps its owning SwanAppCoreRuntime in this$0, but run reads no
 * instance state.
 */
package com.baidu.swan.apps.core.turbo;

import com.baidu.swan.apps.util.SwanAppCompat;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class SwanAppCoreRuntime$3 implements Runnable {
    public static Interceptable $ic;

    public transient FieldHolder $fh;

    public SwanAppCoreRuntime this$0;

    public SwanAppCoreRuntime$3(SwanAppCoreRuntime swanAppCoreRuntime) {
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

    @Override // java.lang.Runnable
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Because the call is wrapped in a Runnable, it runs whenever, and on whichever
            // thread, the code holding this object executes it.
            SwanAppCompat.tryPrepareABDescription();
        }
    }
}
