/*
 * Runnable posted by the prepare callback in SwanAppCoreRuntime$4. When it runs, it asks the
 * runtime that just reported ready to preload one more slave. It keeps both the posting callback
 * in this$1 and that runtime in val$runtime, and run uses the runtime.
 */
package com.baidu.swan.apps.core.turbo;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class SwanAppCoreRuntime$4$1 implements Runnable {
    public static Interceptable $ic;

    public transient FieldHolder $fh;
    /**
     * The runtime passed to onReady, captured when the Runnable is created so the slave preload
     * targets the instance that reported ready.
     */
    public SwanAppCoreRuntime val$runtime;

    public SwanAppCoreRuntime$4 this$1;

    public SwanAppCoreRuntime$4$1(SwanAppCoreRuntime$4 prepareCallback, SwanAppCoreRuntime swanAppCoreRuntime) {
        Interceptable $initc = $ic;
        if ($initc != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{prepareCallback, swanAppCoreRuntime};
            $initc.invokeUnInit(65536, newInitContext);
            // Titan hotfix hook may take over the constructor body
            if ((newInitContext.flag & 1) != 0) {
                int i = newInitContext.flag & 2;
                newInitContext.thisArg = this;
                $initc.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$1 = prepareCallback;
        this.val$runtime = swanAppCoreRuntime;
    }

    @Override // java.lang.Runnable
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // This runs whenever the UI post issued by SwanAppCoreRuntime$4 is executed, not
            // inside onReady itself.
            this.val$runtime.tryPreloadAdditionalSlave();
        }
    }
}
