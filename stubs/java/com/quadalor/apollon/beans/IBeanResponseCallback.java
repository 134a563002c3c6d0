/*
 * Stand-in for the wallet base library's request callback: the end of a wallet server request.
 */
package com.quadalor.apollon.beans;

public interface IBeanResponseCallback {
    void onBeanExecSuccess(int type, Object obj, String msg);

    void onBeanExecFailure(int code, int type, String msg);
}
