/*
 * Stand-in for the host framework's DangerousPermissionUtils: whether permissions are granted, and a
 * dialog that explains why they are needed before the system asks.
 */
package com.baidu.searchbox.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

public final class DangerousPermissionUtils {
    private DangerousPermissionUtils() {
    }

    public static boolean isPermissionGroupGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Explains the request; the callback hears whether the user agreed. */
    public static void requestPermissionsDialog(String source, Activity activity, final String[] permissions,
            final DangerousPermissionManager.RequestPermissionCallBack callBack) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("This needs access to: " + String.join(", ", permissions))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.isAllAgree(true);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.isAllAgree(false);
                    }
                })
                .show();
    }
}
