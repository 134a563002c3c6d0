/*
 * Stand-in for the cross-process delegation library's DelegateUtils: runs a delegation "on the main
 * process" with an activity as agent. Every part runs in one process here, so the delegation runs at
 * once with the calling activity as its agent, and its result goes to the listener on the main thread.
 */
package com.baidu.searchbox.process.ipc.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.searchbox.process.ipc.delegate.activity.ActivityDelegation;

public final class DelegateUtils {
    private DelegateUtils() {
    }

    public static void callOnMainWithActivity(Activity activity, Class<? extends Activity> delegateActivity,
            Class<? extends ActivityDelegation> delegation, Bundle params, final DelegateListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        ActivityDelegation instance;
        try {
            instance = delegation.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            if (listener != null) {
                listener.onDelegateCallBack(new DelegateResult(false, null));
            }
            return;
        }
        instance.start(activity, params, new DelegateListener() {
            @Override
            public void onDelegateCallBack(final DelegateResult result) {
                if (listener == null) {
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDelegateCallBack(result);
                    }
                });
            }
        });
    }
}
