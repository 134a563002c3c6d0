/*
 * Closes whatever half-screen login hosts the component, tests whether one-tap login is on offer,
 * and passes a component login's result code on to the component callback; none of the methods
 * keep state.
 */
package com.baidu.searchbox.account.component;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.searchbox.account.dialog.HalfScreenDialogActivity;
import com.baidu.searchbox.account.result.BoxOneKeyLoginResult;
import com.baidu.searchbox.account.result.BoxShareLoginResult;

/** Helpers of the login component. */
public class BoxAccountUtils {

    /** Closes the half-screen login the component stands in. */
    public static void closeDialog(Context context) {
        // Both checks run on their own, so a context matching both types has its dialog fragments
        // dismissed and is then finished.
        if (context instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) context).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof AccountHalfScreenDialog) {
                    ((AccountHalfScreenDialog) fragment).dismissAllowingStateLoss();
                }
            }
        }
        if (context instanceof HalfScreenDialogActivity) {
            ((Activity) context).finish();
        }
    }

    /** One-tap login is offered. */
    public static boolean isFastLoginEnable(BoxOneKeyLoginResult result) {
        // A null result counts as not offered.
        return result != null && result.isEnable();
    }

    /** Hands the login result to the component's callback. */
    public static void invokeCallback(IAccountComponentCallback callback, AccountComponentConfig config,
            BoxAccountDispatcherResult result, int loginStyle, BoxShareLoginResult shareLoginResult) {
        // Only the result code reaches the callback, and nothing is sent when the callback or the
        // result is null.
        if (callback != null && result != null) {
            callback.onLoginResult(result.mLoginResultCode);
        }
    }
}
