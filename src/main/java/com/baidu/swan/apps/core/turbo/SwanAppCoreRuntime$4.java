/*
 * Prepare-status callback run when the runtime finishes preparing. In debug builds it starts a
 * method trace, shows a toast and logs. It then posts SwanAppCoreRuntime$4$1 so the ready runtime
 * preloads an extra slave, and sends message 14 through SwanAppMessengerClient. toString prefixes
 * "prepare " to the inherited text, telling this callback apart from the retry and startFirstPage
 * callbacks in logs.
 */
package com.baidu.swan.apps.core.turbo;

import android.util.Log;

import com.baidu.swan.apps.R;
import com.baidu.swan.apps.process.messaging.client.SwanAppMessengerClient;
import com.baidu.swan.apps.res.widget.toast.UniversalToast;
import com.baidu.swan.apps.util.SwanAppUtils;
import com.baidu.swan.trace.SwanMethodTrace;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class SwanAppCoreRuntime$4 extends SwanAppCoreRuntime.PrepareStatusCallback {
    public static Interceptable $ic;

    public transient FieldHolder $fh;

    public SwanAppCoreRuntime this$0;

    public SwanAppCoreRuntime$4(SwanAppCoreRuntime swanAppCoreRuntime) {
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
        this.this$0 = swanAppCoreRuntime;
    }

    @Override // com.baidu.swan.apps.core.turbo.SwanAppCoreRuntime.PrepareStatusCallback
    public void onReady(SwanAppCoreRuntime runtime) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, runtime) == null) {
            // Everything in this block, including the method trace start, runs only when DEBUG is
            // true; otherwise onReady goes straight to the post.
            if (SwanAppCoreRuntime.DEBUG) {
                SwanMethodTrace.get().start();
                // The toast uses SwanAppCoreRuntime.getContext and the
                // aiapps_preloadCoreRuntime_end string resource; the duration value 3 is passed to
                // UniversalToast as given.
                UniversalToast.makeText(SwanAppCoreRuntime.getContext(), R.string.aiapps_preloadCoreRuntime_end).setDuration(3).showToast();
                Log.d("SwanAppCoreRuntime", "PrepareStatusCallback onReady.");
            }
            // The slave preload is posted rather than called here; the runtime argument travels
            // inside the posted Runnable so it is still available when the post runs.
            SwanAppUtils.postOnUi(new SwanAppCoreRuntime$4$1(this, runtime));
            if (SwanAppCoreRuntime.DEBUG) {
                Log.i("SwanAppCoreRuntime", "onReady: successfully.");
            }
            // Sent whether or not DEBUG is set, right after the post is issued, and without
            // waiting on the posted slave preload.
            SwanAppMessengerClient.get().sendMessage(14);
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
        // Example: if the inherited toString yields X, this returns "prepare X"; the interceptor
        // can still supply its own string first.
        return "prepare " + super.toString();
    }
}
