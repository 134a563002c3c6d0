/*
 * Stand-in for the cross-process delegation library's DelegateListener: told the result when a
 * delegation finishes.
 */
package com.baidu.searchbox.process.ipc.delegate;

public interface DelegateListener {
    void onDelegateCallBack(DelegateResult result);
}
