/*
 * Handles the permission dialog's button that asks for camera access. It dismisses the dialog,
 * sets permissionGranted in the liveness state, and asks the system for the CAMERA permission with
 * request code 2002.
 */
package com.baidu.pass.biometrics.face.liveness.activity;

import android.Manifest;
import android.view.View;

import com.baidu.pass.biometrics.base.utils.ViewUtility;
import com.baidu.pass.biometrics.face.liveness.d.PermissionDialog;

/**
 * 权限对话框申请相机权限按钮
 */
public class PermissionDenyClickListener implements View.OnClickListener{

    private final PassLivenessRecogActivity activity;

    private final PermissionDialog dialog;

    /**
     * 构造方法
     *
     * @param activity      人脸识别Activity
     * @param dialog        权限对话框
     */
    public PermissionDenyClickListener(PassLivenessRecogActivity activity,
                                       PermissionDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ViewUtility.dismissDialog(activity, dialog);
        // The flag is set before the request goes out; the retry and settings listeners set it
        // back to false.
        PassLivenessRecogActivity.getLivenessState(activity).permissionGranted = true;
        activity.requestPermissions(
                new String[]{Manifest.permission.CAMERA},
                2002);
    }

}
