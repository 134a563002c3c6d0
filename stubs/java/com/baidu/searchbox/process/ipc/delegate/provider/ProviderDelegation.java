/*
 * Stand-in for the cross-process delegation library's ProviderDelegation: a call answered by the main
 * process through a content provider. Every part runs in one process here, so it is called directly.
 */
package com.baidu.searchbox.process.ipc.delegate.provider;

import android.content.Context;
import android.os.Bundle;

import com.baidu.searchbox.common.runtime.AppRuntime;

public abstract class ProviderDelegation {
    /** What the delegation runs in: it gives the application context. */
    public static class Agent {
        public Context getContext() {
            return AppRuntime.getAppContext();
        }
    }

    private final Agent mAgent = new Agent();

    public abstract Bundle execCall(Bundle params);

    public Agent getAgent() {
        return mAgent;
    }
}
