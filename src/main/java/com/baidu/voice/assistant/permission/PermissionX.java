/*
 * Checks permissions up front and involves a fragment only when some are missing. request splits
 * the permissions into granted and denied and answers at once if none are denied. Otherwise it
 * attaches, or reuses, a tagged InvisibleFragment on the chosen fragment manager and asks for the
 * denied ones.
 */
package com.baidu.voice.assistant.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.baidu.voice.assistant.permission.callback.RequestCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运行时权限请求入口：PermissionX.init(host).permissions(...).request(callback)。
 * 请求由挂在宿主上的不可见 Fragment 发出并接收结果。
 */
public class PermissionX {

    public static PermissionMediator init(FragmentActivity activity) {
        return new PermissionMediator(activity, null);
    }

    /** fragment 为 null 时 permissions() 返回 null，什么也不请求。 */
    public static PermissionMediator init(Fragment fragment) {
        return new PermissionMediator(fragment == null ? null : fragment.getActivity(), fragment);
    }

    public static boolean isGranted(Context context, String permission) {
        // A null context counts as not granted.
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static class PermissionMediator {
        private final FragmentActivity activity;
        private final Fragment fragment;

        PermissionMediator(FragmentActivity activity, Fragment fragment) {
            this.activity = activity;
            this.fragment = fragment;
        }

        public PermissionBuilder permissions(String... permissions) {
            // With no activity, as with a null or not yet attached fragment, there is no builder,
            // so callers must handle null.
            if (activity == null) {
                return null;
            }
            return new PermissionBuilder(activity, fragment, Arrays.asList(permissions));
        }
    }

    public static class PermissionBuilder {
        private static final String FRAGMENT_TAG = "PermissionXInvisibleFragment";
        private final FragmentActivity activity;
        private final Fragment fragment;
        private final List<String> permissions;

        PermissionBuilder(FragmentActivity activity, Fragment fragment, List<String> permissions) {
            this.activity = activity;
            this.fragment = fragment;
            this.permissions = permissions;
        }

        public void request(RequestCallback callback) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                if (isGranted(activity, permission)) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                }
            }
            // Also reached with an empty permission list, which reports success with two empty
            // lists.
            if (denied.isEmpty()) {
                callback.onResult(true, granted, denied);
                return;
            }
            // An added fragment uses its child manager, so the helper lives with that fragment.
            // Otherwise, including a fragment not yet added, the activity's manager is used.
            FragmentManager manager = fragment != null && fragment.isAdded()
                    ? fragment.getChildFragmentManager() : activity.getSupportFragmentManager();
            // Reusing the tagged helper means a new request replaces the callback of any request
            // still pending on it.
            InvisibleFragment invisible = (InvisibleFragment) manager.findFragmentByTag(FRAGMENT_TAG);
            if (invisible == null) {
                invisible = new InvisibleFragment();
                // Committed immediately because the fragment must be attached before requestNow
                // asks the system.
                manager.beginTransaction().add(invisible, FRAGMENT_TAG).commitNowAllowingStateLoss();
            }
            // Example: with CAMERA already granted and RECORD_AUDIO missing, only RECORD_AUDIO is
            // requested, and the callback still lists CAMERA as granted.
            invisible.requestNow(denied, granted, callback);
        }
    }
}
