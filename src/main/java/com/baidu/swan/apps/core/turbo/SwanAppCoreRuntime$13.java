/*
 * Runnable that asks SwanAppRuntime's device performance service whether this is a low-performance
 * device and logs the answer when DEBUG is set. It then hands the answer, boxed as a Boolean, to
 * the stored callback. The answer is delivered on whatever thread executes this Runnable, and what
 * happens with it is left to the callback.
 */
package com.baidu.swan.apps.core.turbo;

import android.util.Log;

import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.swan.apps.util.typedbox.TypedCallback;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class SwanAppCoreRuntime$13 implements Runnable {
    public static Interceptable $ic;

    /**
     * Receiver of the device check result; when it is null, run still performs the check but
     * delivers nothing.
     */
    public TypedCallback val$callback;
    public transient FieldHolder $fh;

    public SwanAppCoreRuntime this$0;

    public SwanAppCoreRuntime$13(SwanAppCoreRuntime swanAppCoreRuntime, TypedCallback typedCallback) {
        Interceptable $initc = $ic;
        if ($initc != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{swanAppCoreRuntime, typedCallback};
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
        this.val$callback = typedCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // The device check is done when run executes, not at construction, so the answer
            // reflects the moment the Runnable is run.
            boolean isLowPerformanceDevice = SwanAppRuntime.getSwanDevicePerformance().isLowPerformanceDevice();
            // DEBUG is a static flag on SwanAppCoreRuntime; the log line is skipped entirely when
            // it is false.
            if (SwanAppCoreRuntime.DEBUG) {
                Log.i("SwanAppCoreRuntime", "checkRuntimeRetry: isLowDevice ".concat(String.valueOf(isLowPerformanceDevice)));
            }
            if (this.val$callback != null) {
                // Boolean.valueOf of a primitive is never null, so the receiver always gets a
                // value it can unbox.
                this.val$callback.onCallback(Boolean.valueOf(isLowPerformanceDevice));
            }
        }
    }
}
