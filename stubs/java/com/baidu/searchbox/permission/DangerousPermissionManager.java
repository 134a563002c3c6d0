/*
 * Stand-in for the host framework's DangerousPermissionManager: asks the system for permissions; the
 * answer arrives in the activity's onRequestPermissionsResult.
 */
package com.baidu.searchbox.permission;

import android.app.Activity;

public final class DangerousPermissionManager {
    public interface RequestPermissionCallBack {
        void requestResult(String permission, Boolean granted);

        void isAllAgree(Boolean agreed);

        void isShow(String permission, Boolean show);
    }

    private DangerousPermissionManager() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
