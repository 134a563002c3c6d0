/*
 * Shows the tick on the activity's progress view for any progress other than 100.0 and hides it at
 * exactly 100.0. The max argument is not used.
 */
package com.baidu.pass.biometrics.face.liveness.activity;

import com.baidu.pass.biometrics.face.liveness.view.face.CircleProgressView;

/**
 * 勾子是否可见监听
 */
public class TickVisibilityListener implements CircleProgressView.ProgressChangeListener {

    private final PassLivenessRecogActivity activity;

    /**
     * 单参构造方法
     *
     * @param activity      人脸识别Activity
     */
    public TickVisibilityListener(PassLivenessRecogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressUpdate(float progress, float max) {
        // This is an exact float comparison, so 99.9 still shows the tick.
        if (progress == 100.0F) {
            PassLivenessRecogActivity.getProgressView(activity).setShowTick(false);
        } else {
            PassLivenessRecogActivity.getProgressView(activity).setShowTick(true);
        }
    }

}
