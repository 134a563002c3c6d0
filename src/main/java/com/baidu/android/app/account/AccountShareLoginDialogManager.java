/*
 * Shows a share-login dialog and keeps the last one built in a static field, so that a later call
 * can dismiss it. It also reports whether share login is on, based on whether the SAPI account
 * manager returns any share models.
 */
package com.baidu.android.app.account;

import android.content.Context;
import androidx.fragment.app.FragmentActivity;

import com.baidu.android.util.android.ActivityUtils;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.searchbox.account.dialog.AccountShareLoginDialog;
import com.baidu.searchbox.account.params.LoginParams;

import java.util.ArrayList;
import java.util.List;

public class AccountShareLoginDialogManager {
    private static AccountShareLoginDialog mShareLoginDialog;

    public static void showShareLoginDialog(Context context, LoginParams params, BoxLoginBridge.DialogLoginListener loginResultListener) {
        mShareLoginDialog = new AccountShareLoginDialog(context, params, loginResultListener);
        // The dialog is shown only when the context is a FragmentActivity that is not destroyed.
        // Any other context leaves it built and stored but unshown.
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            if (!ActivityUtils.isDestroyed(activity)) {
                mShareLoginDialog.show(activity.getSupportFragmentManager(), "AccountShareLoginDialogManager");
            }
        }
    }

    public static void dismissHutongDialog() {
        if (mShareLoginDialog != null) {
            mShareLoginDialog.dismiss();
        }
    }

    public static boolean getShareLoginSwitch() {
        List<?> modelList = new ArrayList<>();
        modelList = SapiAccountManager.getInstance().getV2ShareModelList();
        // A list with one or more share models turns the switch on; an empty list turns it off.
        return modelList.size() > 0;
    }
}
