/*
 * Stand-in for the mini-program engine (no engine runs in this build): the activity a mini-program
 * runs in. SwanAppLaunchHelper opens it for a scheme's app key; no mini-program runs in it. As the
 * engine does, it tells the host's lifecycle adapter (SwanAppRuntime.getLifecycle) and registered
 * callbacks of its lifecycle, and going back from it alone returns to the host's launch activity
 * (SwanAppRuntime.getConfigRuntime).
 */
package com.baidu.swan.apps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.baidu.swan.apps.framework.ISwanAppActivityCallback;
import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.swan.apps.runtime.SwanApp;

import java.util.concurrent.CopyOnWriteArrayList;

public class SwanAppActivity extends Activity {
    private final CopyOnWriteArrayList<ISwanAppActivityCallback> mCallbacks = new CopyOnWriteArrayList<>();

    public void registerCallback(ISwanAppActivityCallback callback) {
        mCallbacks.addIfAbsent(callback);
    }

    public void unregisterCallback(ISwanAppActivityCallback callback) {
        mCallbacks.remove(callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwanApp.set(new SwanApp(getIntent().getData() == null ? null : SwanApp.appKeyOf(getIntent().getData()), this));
        SwanAppRuntime.getLifecycle().onActivityCreated();
        for (ISwanAppActivityCallback callback : mCallbacks) {
            callback.onActivityCreated();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        SwanAppRuntime.getLifecycle().onActivityStarted();
        for (ISwanAppActivityCallback callback : mCallbacks) {
            callback.onActivityStarted();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SwanAppRuntime.getLifecycle().onActivityResumed();
        for (ISwanAppActivityCallback callback : mCallbacks) {
            callback.onActivityResumed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SwanAppRuntime.getLifecycle().onActivityPaused();
        for (ISwanAppActivityCallback callback : mCallbacks) {
            callback.onActivityPaused();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        SwanAppRuntime.getLifecycle().onActivityStopped();
        for (ISwanAppActivityCallback callback : mCallbacks) {
            callback.onActivityStopped();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (SwanApp.getOrNull() != null && SwanApp.getOrNull().getSwanActivity() == this) {
            SwanApp.set(null);
        }
        SwanAppRuntime.getLifecycle().onActivityDestroyed();
        for (ISwanAppActivityCallback callback : mCallbacks) {
            callback.onActivityDestroyed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        for (ISwanAppActivityCallback callback : mCallbacks) {
            if (callback.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        String host = SwanAppRuntime.getConfigRuntime().getLaunchActivityClassName();
        if (isTaskRoot() && !TextUtils.isEmpty(host)) {
            startActivity(new Intent().setClassName(this, host));
        }
        super.onBackPressed();
    }
}
