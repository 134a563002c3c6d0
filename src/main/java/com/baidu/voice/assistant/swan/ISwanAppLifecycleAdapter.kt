/*
 * Gives every ISwanAppLifecycle callback an empty default body, so implementers override only the
 * events they need; SwanAppEntry overrides just onActivityResumed.
 */
package com.baidu.voice.assistant.swan

import com.baidu.swan.apps.SwanAppActivity
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppLifecycle
import com.baidu.swan.apps.launch.model.SwanAppLaunchInfo

interface ISwanAppLifecycleAdapter : ISwanAppLifecycle {

    override fun onActivityCreated() {
    }

    override fun onActivityStarted() {
    }

    override fun onActivityResumed() {
    }

    override fun onActivityPaused() {
    }

    override fun onActivityStopped() {
    }

    override fun onActivityDestroyed() {
    }

    override fun onAppForeground() {
    }

    override fun onAppBackground() {
    }

    /**
     * The exit code and launch info arrive here, but this default ignores them.
     */
    override fun onAppExit(swanAppActivity: SwanAppActivity, code: Int, swanAppLaunchInfo: SwanAppLaunchInfo<*>?) {
    }

    override fun onAppDestroy() {
    }
}
