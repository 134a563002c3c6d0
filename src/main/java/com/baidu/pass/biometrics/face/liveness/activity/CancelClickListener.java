/*
 * Handles a click on the confirm dialog's cancel action. It dismisses the dialog, releases the
 * activity's resources, marks the progress state as cancelled, and finishes the activity with
 * RESULT_CANCELED and code -204.
 */
package com.baidu.pass.biometrics.face.liveness.activity;

import android.app.Activity;
import android.view.View;

import com.baidu.pass.biometrics.face.liveness.d.ConfirmDialog;

/**
 * 取消操作点击监听
 */
public class CancelClickListener implements View.OnClickListener {

    private final PassLivenessRecogActivity activity;

    private final ConfirmDialog dialog;

    /**
     * 构造方法
     *
     * @param activity      人脸识别Activity
     * @param dialog        confirm对话框
     */
    public CancelClickListener(PassLivenessRecogActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        PassLivenessRecogActivity.releaseResources(activity);
        // cancelled is an int flag, and 1 marks it set, like the failed and started flags in the
        // other listeners.
        PassLivenessRecogActivity.getProgressState(activity).cancelled = 1;
        activity.setActivityResult(Activity.RESULT_CANCELED);
        PassLivenessRecogActivity.finishWithCode(activity, -204);
    }

}
