/*
 * Stand-in for the cross-process delegation library's ActivityDelegation: work run on the main process
 * on behalf of another, with an activity as its agent. It reads mParams, fills mResult and calls
 * finish() when done.
 */
package com.baidu.searchbox.process.ipc.delegate.activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.searchbox.process.ipc.delegate.DelegateListener;
import com.baidu.searchbox.process.ipc.delegate.DelegateResult;

public abstract class ActivityDelegation {
    public Bundle mParams = new Bundle();
    public final Bundle mResult = new Bundle();
    private Activity mAgent;
    private DelegateListener mListener;
    private boolean mFinished;

    /** Starts the work; true when it is already done (finish() then follows at once). */
    public abstract boolean onExec();

    /** Called once the agent's window is there, when onExec did not finish the work. */
    public void onAttachedToWindow() {
    }

    public Activity getAgent() {
        return mAgent;
    }

    public void finish() {
        if (mFinished) {
            return;
        }
        mFinished = true;
        if (mListener != null) {
            mListener.onDelegateCallBack(new DelegateResult(true, mResult));
        }
    }

    /** Used by DelegateUtils to start the delegation. */
    public final void start(Activity agent, Bundle params, DelegateListener listener) {
        mAgent = agent;
        mParams = params != null ? params : new Bundle();
        mListener = listener;
        if (onExec()) {
            finish();
        } else if (!mFinished) {
            onAttachedToWindow();
        }
    }
}
