/*
 * Sends the permission request from a fragment, so the system's answer comes back to
 * onRequestPermissionsResult here. That method merges the answer with what was already granted and
 * reports once to the stored callback.
 */
package com.baidu.voice.assistant.permission;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.baidu.voice.assistant.permission.callback.RequestCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * PermissionX 用来发出权限请求、接收结果的无界面 Fragment。
 */
public class InvisibleFragment extends Fragment {
    private static final int REQUEST_CODE = 0x1000;
    private RequestCallback callback;
    private List<String> alreadyGranted = new ArrayList<>();
    private List<String> requested = new ArrayList<>();

    void requestNow(List<String> permissions, List<String> granted, RequestCallback callback) {
        this.callback = callback;
        // Only the missing permissions are requested. The granted list is carried through so that
        // the result covers every permission asked for.
        this.alreadyGranted = granted;
        this.requested = permissions;
        requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        List<String> granted = new ArrayList<>(alreadyGranted);
        List<String> denied = new ArrayList<>();
        // A request the system cancels (another one still open) answers with no permissions: what it got no answer for is refused.
        for (String permission : requested) {
            // Results are matched by name, so the answer's order does not need to match the
            // request's order.
            int i = Arrays.asList(permissions).indexOf(permission);
            if (i >= 0 && i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        // The callback is cleared before it runs, so a repeated result for the same request is
        // ignored.
        RequestCallback result = callback;
        callback = null;
        result.onResult(denied.isEmpty(), granted, denied);
    }
}
