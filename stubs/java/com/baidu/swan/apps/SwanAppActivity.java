/*
 * Stand-in for the mini-program engine (no engine runs in this build): the activity a mini-program
 * runs in. Nothing starts it here; registered callbacks hear its lifecycle.
 */
package com.baidu.swan.apps;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.baidu.swan.apps.framework.ISwanAppActivityCallback;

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
        for (ISwanAppActivityCallback callback : mCallbacks) {
            callback.onActivityCreated();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (ISwanAppActivityCallback callback : mCallbacks) {
            callback.onActivityStarted();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (ISwanAppActivityCallback callback : mCallbacks) {
            callback.onActivityResumed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (ISwanAppActivityCallback callback : mCallbacks) {
            callback.onActivityPaused();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (ISwanAppActivityCallback callback : mCallbacks) {
            callback.onActivityStopped();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
}
