/*
 * Callback for the outcome of a preload master selection: when predownload succeeded, it tags the
 * startup performance session with the ext prefetch_env set to "1", and otherwise it does nothing.
 * In each class here, the static Interceptable $ic gets the first chance at every call. The
 * class's own body runs only when $ic is null or its invoke call returns null.
 */
package com.baidu.swan.apps.core.turbo;

import com.baidu.swan.apps.core.master.isolation.ISelectCallback;
import com.baidu.swan.apps.core.master.isolation.PreloadMasterManager;
import com.baidu.swan.apps.performance.SwanAppPerformanceUBC;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class SwanAppCoreRuntime$1 implements ISelectCallback<PreloadMasterManager> {
    /**
     * Static Titan interception hook shared by all instances; while it is null, every constructor
     * and method runs its own body.
     */
    public static Interceptable $ic;

    public transient FieldHolder $fh;

    public SwanAppCoreRuntime this$0;

    public SwanAppCoreRuntime$1(SwanAppCoreRuntime swanAppCoreRuntime) {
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
        // this$0 is assigned only on the path where the interceptor did not run the constructor
        // body, so after a patched constructor it stays null unless the patch sets it.
        this.this$0 = swanAppCoreRuntime;
    }

    @Override // com.baidu.swan.apps.core.master.isolation.ISelectCallback
    public void onSelect(boolean predownloadSuccess, PreloadMasterManager selectTarget) {
        Interceptable interceptable = $ic;
        // A non-null result from the interceptor means the patched code handled the call, so the
        // whole body is skipped.
        if (interceptable == null || interceptable.invokeZL(1048576, this, predownloadSuccess, selectTarget) == null) {
            if (predownloadSuccess) {
                // The ext goes on the session named startup, so the fact that the master was
                // predownloaded travels with the startup flow rather than the preload flow.
                SwanAppPerformanceUBC.requireSession("startup").putExt("prefetch_env", "1");
            }
        }
    }
}
