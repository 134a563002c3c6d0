/*
 * Stand-in for the scheme-dispatch library's base dispatcher: only its confirm-dialog callback is used.
 */
package com.baidu.searchbox.unitedscheme;

public abstract class UnitedSchemeBaseDispatcher {
    public interface ConfirmDialogCallback {
        void onConfirm();

        void onCancel();
    }
}
