/*
 * Lowers the activity's progress view by one, stopping at 0. It does nothing when there is no
 * progress view, and it reaches the activity through the ProgressDownTask it was built with.
 */
package com.baidu.pass.biometrics.face.liveness.activity;

/**
 * 进度减一
 */
public class ProgressDecrementRunnable implements Runnable{

    private final PassLivenessRecogActivity.ProgressDownTask task;

    public ProgressDecrementRunnable(PassLivenessRecogActivity.ProgressDownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (PassLivenessRecogActivity.getProgressView(task.activity) != null) {
            int progress = PassLivenessRecogActivity.getProgressView(task.activity).getProgress();
            // Example: progress 1 becomes 0, and the next run returns without change.
            if (progress <= 0) {
                return;
            }
            PassLivenessRecogActivity.getProgressView(task.activity).setProgress(progress - 1);
        }
    }

}
