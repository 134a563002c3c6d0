/*
 * Handles the settings dialog's close button. It dismisses that dialog and clears
 * permissionGranted. If a face callback is set, it reports a PassFaceRecogResult with code -307,
 * and the activity then finishes with the same code.
 */
package com.baidu.pass.biometrics.face.liveness.activity;

import android.view.View;

import com.baidu.pass.biometrics.base.result.PassBiometricResult;
import com.baidu.pass.biometrics.face.liveness.result.PassFaceRecogResult;

/**
 * 设置对话框关闭按钮监听
 */
public class RetryClickListener implements View.OnClickListener {

    private final PassLivenessRecogActivity activity;


    /**
     * 单参构造方法
     *
     * @param activity   人脸识别Activity
     */
    public RetryClickListener(PassLivenessRecogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PassLivenessRecogActivity.getSettingsDialog(activity).dismiss();
        // Clearing permissionGranted undoes the true set by the permission dialog's request
        // button.
        PassLivenessRecogActivity.getLivenessState(activity).permissionGranted = false;
        if (PassLivenessRecogActivity.getFaceCallback(activity) != null) {
            PassBiometricResult result = new PassFaceRecogResult();
            result.setResultCode(-307);
            PassLivenessRecogActivity.getFaceCallback(activity).onFailure(result);
        }
        PassLivenessRecogActivity.finishWithCode(activity,
                -307);
    }

}
