/*
 * Stand-in for the mini-program engine (no engine runs in this build): the mini-program side of
 * its messaging with the host. With no engine process, a delegation message is handled in this
 * process: the named delegation is made and runs the message on the main thread.
 */
package com.baidu.swan.apps.process.messaging.client;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.swan.apps.process.delegate.delegation.SwanAppMessengerDelegation;

public final class SwanAppMessengerClient {
    private static final SwanAppMessengerClient INSTANCE = new SwanAppMessengerClient();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private SwanAppMessengerClient() {
    }

    public static SwanAppMessengerClient get() {
        return INSTANCE;
    }

    public void sendDelegationMessage(final Bundle params, final Class<? extends SwanAppMessengerDelegation> delegation) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    delegation.newInstance().execCall(params == null ? new Bundle() : params);
                } catch (ReflectiveOperationException e) {
                    Log.w("SwanAppMessengerClient", "cannot create " + delegation, e);
                }
            }
        });
    }
}
