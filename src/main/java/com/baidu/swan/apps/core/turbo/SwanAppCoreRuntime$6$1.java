/*
 * Runnable posted by SwanAppCoreRuntime$6 once the runtime is ready. If that runtime has not been
 * released meanwhile, it records na_pre_load_ok on the startup session and in the stability trace,
 * then merges the preload and startup sessions. It next launches the first page with the launch
 * info and load info captured by SwanAppCoreRuntime$6, and finally records launch-info data for
 * startup.
 */
package com.baidu.swan.apps.core.turbo;

import com.baidu.swan.apps.performance.SwanAppPerformanceUBC;
import com.baidu.swan.apps.performance.UbcFlowEvent;
import com.baidu.swan.apps.stable.SwanAppStabilityTracer;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class SwanAppCoreRuntime$6$1 implements Runnable {
    public static Interceptable $ic;

    public transient FieldHolder $fh;
    /**
     * The runtime passed to onReady, captured so the release check and the page launch act on the
     * instance that reported ready.
     */
    public SwanAppCoreRuntime val$runtime;

    public SwanAppCoreRuntime$6 this$1;

    public SwanAppCoreRuntime$6$1(SwanAppCoreRuntime$6 launchCallback, SwanAppCoreRuntime swanAppCoreRuntime) {
        Interceptable $initc = $ic;
        if ($initc != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{launchCallback, swanAppCoreRuntime};
            $initc.invokeUnInit(65536, newInitContext);
            // Titan hotfix hook may take over the constructor body
            if ((newInitContext.flag & 1) != 0) {
                int i = newInitContext.flag & 2;
                newInitContext.thisArg = this;
                $initc.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$1 = launchCallback;
        this.val$runtime = swanAppCoreRuntime;
    }

    @Override // java.lang.Runnable
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // mIsReleased is checked when the Runnable runs, not when it was posted; a runtime
            // released in between gets no events and no page launch.
            if (!this.val$runtime.mIsReleased) {
                SwanAppPerformanceUBC.requireSession("startup").record(new UbcFlowEvent("na_pre_load_ok"));
                SwanAppStabilityTracer.getInstance().recordTrace("na_pre_load_ok");
                // The page callbacks in SwanAppCoreRuntime$10 and SwanAppCoreRuntime$11 record
                // their events on the preload session, and this merge joins that session with
                // startup. It happens after the ready mark and before the page launch.
                SwanAppPerformanceUBC.mergeSession("preload", "startup");
                // this$1.this$0 is the runtime that created the callback, while val$runtime is the
                // ready one passed to onReady; launchFirstPage is called on the former and given
                // the latter.
                this.this$1.this$0.launchFirstPage(this.val$runtime, this.this$1.val$launchInfo, this.this$1.val$loadInfo);
                // This comes after launchFirstPage, so launch-info data is recorded only once the
                // first page has been started; the false argument is passed as given.
                SwanAppPerformanceUBC.recordFromLaunchInfoForStartup(this.this$1.val$launchInfo, false);
            }
        }
    }
}
