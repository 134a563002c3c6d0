/*
 * Stand-in for the mini-program engine (no engine runs in this build): what a mini-program
 * activity tells its registered callbacks.
 */
package com.baidu.swan.apps.framework;

import android.view.KeyEvent;

public interface ISwanAppActivityCallback {
    void onActivityCreated();

    void onActivityStarted();

    void onActivityResumed();

    void onActivityPaused();

    void onActivityStopped();

    void onActivityDestroyed();

    /** True when the key was handled. */
    boolean onKeyDown(int keyCode, KeyEvent event);

    void onPanelSlide();
}
