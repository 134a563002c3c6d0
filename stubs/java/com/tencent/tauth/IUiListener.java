/*
 * Stand-in for the QQ Connect SDK (com.tencent.tauth), which no public registry serves: the callback
 * of a QQ share.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
