/*
 * Page-load callback for the master web page. When the page finishes, it logs the url and records
 * na_pre_load_master_ok on the preload session. Then, under the runtime's mMasterLock, it marks
 * the master ready, dispatches events queued while the master loaded, and asks the runtime to
 * report prepare status.
 */
package com.baidu.swan.apps.core.turbo;

import com.baidu.swan.apps.console.SwanAppLog;
import com.baidu.swan.apps.core.SwanAppWebPageCallback;
import com.baidu.swan.apps.performance.SwanAppPerformanceUBC;
import com.baidu.swan.apps.performance.UbcFlowEvent;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class SwanAppCoreRuntime$10 extends SwanAppWebPageCallback {
    public static Interceptable $ic;

    public transient FieldHolder $fh;

    public SwanAppCoreRuntime this$0;

    public SwanAppCoreRuntime$10(SwanAppCoreRuntime swanAppCoreRuntime) {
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

    @Override // com.baidu.swan.apps.core.SwanAppWebPageCallback
    public void onPageFinished(String url) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, url) == null) {
            // String.valueOf keeps a null url from throwing; it is logged as the text null.
            SwanAppLog.logToFile("SwanAppCoreRuntime", "prepareMaster finish. url: ".concat(String.valueOf(url)));
            SwanAppPerformanceUBC.requireSession("preload").record(new UbcFlowEvent("na_pre_load_master_ok"));
            // Holding mMasterLock across all three steps means any code synchronizing on the same
            // lock sees the ready flag and the event flush as one step, never the flag set with
            // events still pending.
            synchronized (this.this$0.mMasterLock) {
                this.this$0.mIsMasterReady = true;
                this.this$0.dispatchPendingEvents();
                // The slave callback in SwanAppCoreRuntime$11 makes the same call after setting
                // mIsSlaveReady, so this check runs once per finished page, in whichever order the
                // two pages finish.
                this.this$0.notifyPrepareStatusIfNeeded();
            }
        }
    }
}
