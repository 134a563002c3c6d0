/*
 * Prepare-status callback that, when the runtime reports ready, checks whether Swan currently has
 * an app id and logs the result. If no app is running, it sends message 15 through Swan's
 * messenger client and calls the static SwanAppCoreRuntime.release(false).
 */
package com.baidu.swan.apps.core.turbo;

import android.text.TextUtils;

import com.baidu.swan.apps.console.SwanAppLog;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * Has no this$0 field and a no-argument constructor, so it holds no runtime instance; it acts only
 * through Swan.get() and the static release call.
 */
public final class SwanAppCoreRuntime$2 extends SwanAppCoreRuntime.PrepareStatusCallback {
    public static Interceptable $ic;

    public transient FieldHolder $fh;

    public SwanAppCoreRuntime$2() {
        super();
        Interceptable $initc = $ic;
        if ($initc != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            $initc.invokeUnInit(65536, newInitContext);
            // Titan hotfix hook may take over the constructor body
            if ((newInitContext.flag & 1) != 0) {
                int i = newInitContext.flag & 2;
                newInitContext.thisArg = this;
                $initc.invokeInitBody(65536, newInitContext);
                return;
            }
        }
    }

    @Override // com.baidu.swan.apps.core.turbo.SwanAppCoreRuntime.PrepareStatusCallback
    public void onReady(SwanAppCoreRuntime runtime) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, runtime) == null) {
            // TextUtils.isEmpty treats a null app id and an empty one the same, and either counts
            // as no app running.
            boolean isSwanAppRunning = !TextUtils.isEmpty(Swan.get().getAppId());
            SwanAppLog.logToFile("SwanAppCoreRuntime", "sReleaseCallback:isSwanAppRunning" + isSwanAppRunning);
            // When an app is running, nothing beyond the log line happens, so a runtime in use is
            // not released from this callback.
            if (!isSwanAppRunning) {
                Swan.get().getMsgClient().sendMessage(15);
                SwanAppCoreRuntime.release(false);
            }
        }
    }
}
