/*
 * Prepare-status callback that starts an app's first page once the runtime is ready. It captures
 * the launch info and bundle load info when created. onReady only hands the work to
 * SwanAppCoreRuntime$6$1 through runOnUiThread. That Runnable checks mIsReleased, records the
 * startup events and calls launchFirstPage on the owning runtime. toString prefixes
 * "startFirstPage ".
 */
package com.baidu.swan.apps.core.turbo;

import com.baidu.swan.apps.install.SwanAppBundleHelper;
import com.baidu.swan.apps.launch.model.SwanAppLaunchInfo;
import com.baidu.swan.apps.util.SwanAppUtils;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class SwanAppCoreRuntime$6 extends SwanAppCoreRuntime.PrepareStatusCallback {
    public static Interceptable $ic;

    public transient FieldHolder $fh;

    public SwanAppCoreRuntime this$0;

    /**
     * Launch parameters of the app to open, held until onReady; SwanAppCoreRuntime$6$1 reads them
     * through this$1 for both launchFirstPage and recordFromLaunchInfoForStartup.
     */
    public SwanAppLaunchInfo val$launchInfo;

    /**
     * Bundle load info captured together with the launch info and passed unchanged to
     * launchFirstPage.
     */
    public SwanAppBundleHelper.SwanAppLoadInfo val$loadInfo;

    public SwanAppCoreRuntime$6(SwanAppCoreRuntime swanAppCoreRuntime, SwanAppLaunchInfo swanAppLaunchInfo, SwanAppBundleHelper.SwanAppLoadInfo swanAppLoadInfo) {
        super();
        Interceptable $initc = $ic;
        if ($initc != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{swanAppCoreRuntime, swanAppLaunchInfo, swanAppLoadInfo};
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
        this.val$launchInfo = swanAppLaunchInfo;
        this.val$loadInfo = swanAppLoadInfo;
    }

    @Override // com.baidu.swan.apps.core.turbo.SwanAppCoreRuntime.PrepareStatusCallback
    public void onReady(SwanAppCoreRuntime runtime) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, runtime) == null) {
            // onReady does no launch work itself; it passes the ready runtime into
            // SwanAppCoreRuntime$6$1, which needs it both to check whether it was released and to
            // launch into it.
            SwanAppUtils.runOnUiThread(new SwanAppCoreRuntime$6$1(this, runtime));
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
        // Example: inherited text X becomes "startFirstPage X", unless the interceptor returns its
        // own string first.
        return "startFirstPage " + super.toString();
    }
}
