/*
 * Handles the confirm button that begins liveness detection. It resets the progress state, marks
 * it started, and sets the liveness stage to 1. It then starts the countdown, records the start
 * time in milliseconds, and dismisses the dialog.
 */
package com.baidu.pass.biometrics.face.liveness.activity;

import android.view.View;

import com.baidu.pass.biometrics.face.liveness.d.ConfirmDialog;

/**
 * 活体检测开始确认按钮
 */
public class StartClickListener implements View.OnClickListener{

    private final PassLivenessRecogActivity activity;

    private final ConfirmDialog dialog;

    /**
     * 构造方法
     *
     * @param activity      人脸识别Activity
     * @param dialog        确认对话框
     */
    public StartClickListener(PassLivenessRecogActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        PassLivenessRecogActivity.getProgressState(activity).reset();
        PassLivenessRecogActivity.getProgressState(activity).started = 1;
        // Stage 1 is not in the preview callback's skip list of 0, 10, 17, 18 and 19, so frames
        // reach analysis once the camera is ready.
        PassLivenessRecogActivity.getLivenessState(activity).stage = 1;
        PassLivenessRecogActivity.getProgressState(activity).reset();
        PassLivenessRecogActivity.startCountdown(activity);
        PassLivenessRecogActivity.getLivenessState(activity).startTime = System.currentTimeMillis();
        dialog.dismiss();
    }

}
