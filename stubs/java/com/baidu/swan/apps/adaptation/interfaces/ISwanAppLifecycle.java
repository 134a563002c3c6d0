/*
 * Stand-in for the mini-program engine (no engine runs in this build): the host adapter told of
 * the mini-program activity's and app's lifecycle.
 */
package com.baidu.swan.apps.adaptation.interfaces;

import com.baidu.swan.apps.SwanAppActivity;
import com.baidu.swan.apps.launch.model.SwanAppLaunchInfo;

public interface ISwanAppLifecycle {
    void onActivityCreated();

    void onActivityStarted();

    void onActivityResumed();

    void onActivityPaused();

    void onActivityStopped();

    void onActivityDestroyed();

    void onAppForeground();

    void onAppBackground();

    void onAppExit(SwanAppActivity swanAppActivity, int code, SwanAppLaunchInfo<?> launchInfo);

    void onAppDestroy();
}
