/*
 * Stand-in for the cross-process delegation library's DelegateResult: whether the delegation ran, and
 * the result it filled in.
 */
package com.baidu.searchbox.process.ipc.delegate;

import android.os.Bundle;

public class DelegateResult {
    private final boolean mOk;
    public final Bundle mResult;

    public DelegateResult(boolean ok, Bundle result) {
        mOk = ok;
        mResult = result != null ? result : new Bundle();
    }

    public boolean isOk() {
        return mOk;
    }
}
