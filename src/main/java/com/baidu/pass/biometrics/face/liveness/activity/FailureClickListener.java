/*
 * Handles a click on the confirm dialog's failure action. The dialog is dismissed and the progress
 * state is marked failed. If a face callback is set, it receives a PassFaceRecogResult carrying
 * -301, and the activity then finishes with that same code.
 */
package com.baidu.pass.biometrics.face.liveness.activity;

import android.app.Activity;
import android.view.View;

import com.baidu.pass.biometrics.base.result.PassBiometricResult;
import com.baidu.pass.biometrics.face.liveness.d.ConfirmDialog;
import com.baidu.pass.biometrics.face.liveness.result.PassFaceRecogResult;

public class FailureClickListener implements View.OnClickListener {

    private final PassLivenessRecogActivity activity;

    private final ConfirmDialog dialog;

    /**
     * 构造方法
     *
     * @param activity      人脸识别activity
     * @param dialog        confirm对话框
     */
    public FailureClickListener(PassLivenessRecogActivity activity,
                                ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        PassLivenessRecogActivity.getProgressState(activity).failed = 1;
        // The result is RESULT_OK here, unlike the cancel and exit listeners, which use
        // RESULT_CANCELED; the -301 code carries the failure.
        activity.setActivityResult(Activity.RESULT_OK);
        // The callback is optional, and when it is null only the finish code reports the outcome.
        if (PassLivenessRecogActivity.getFaceCallback(activity) != null) {
            PassBiometricResult result = new PassFaceRecogResult();
            result.setResultCode(-301);
            PassLivenessRecogActivity.getFaceCallback(activity).onFailure(result);
        }
        PassLivenessRecogActivity.finishWithCode(activity, -301);
    }


}
