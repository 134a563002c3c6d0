/*
 * Raises the activity's progress view by one, stopping at 100. It does nothing when there is no
 * progress view, and it reaches the activity through the ProgressUpTask it was built with.
 */
package com.baidu.pass.biometrics.face.liveness.activity;

/**
 * 进度加一
 */
public class ProgressIncrementRunnable implements Runnable{

    private final PassLivenessRecogActivity.ProgressUpTask task;

    public ProgressIncrementRunnable(PassLivenessRecogActivity.ProgressUpTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (PassLivenessRecogActivity.getProgressView(task.activity) != null) {
            int progress = PassLivenessRecogActivity.getProgressView(task.activity).getProgress();
            // Example: progress 99 becomes 100, and the next run returns without change.
            if (progress >= 100) {
                return;
            }
            PassLivenessRecogActivity.getProgressView(task.activity).setProgress(progress + 1);
        }
    }

}
