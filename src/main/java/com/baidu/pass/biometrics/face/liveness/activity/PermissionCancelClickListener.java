/*
 * Handles the permission dialog's cancel button. The dialog is dismissed through ViewUtility, and
 * the face callback, if set, receives a PassFaceRecogResult with code -307. The activity then
 * finishes with that same code.
 */
package com.baidu.pass.biometrics.face.liveness.activity;

import android.view.View;

import com.baidu.pass.biometrics.base.result.PassBiometricResult;
import com.baidu.pass.biometrics.base.utils.ViewUtility;
import com.baidu.pass.biometrics.face.liveness.d.PermissionDialog;
import com.baidu.pass.biometrics.face.liveness.result.PassFaceRecogResult;

/**
 * 权限对话框取消按钮监听
 */
public class PermissionCancelClickListener implements View.OnClickListener{

    private final PassLivenessRecogActivity activity;

    private final PermissionDialog dialog;

    /**
     * 构造方法
     *
     * @param activity      人脸识别Activity
     * @param dialog        权限对话框
     */
    public PermissionCancelClickListener(PassLivenessRecogActivity activity,
                                         PermissionDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // ViewUtility.dismissDialog is given the activity as well as the dialog, unlike the direct
        // dismiss() calls in the confirm-dialog listeners.
        ViewUtility.dismissDialog(activity, dialog);
        // No progress or liveness flag is changed and no activity result is set before finishing.
        if (PassLivenessRecogActivity.getFaceCallback(activity) != null) {
            PassBiometricResult result = new PassFaceRecogResult();
            result.setResultCode(-307);
            PassLivenessRecogActivity.getFaceCallback(activity).onFailure(result);
        }
        PassLivenessRecogActivity.finishWithCode(activity,
                -307);
    }

}
