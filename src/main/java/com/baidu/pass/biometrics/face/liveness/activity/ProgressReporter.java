/*
 * Forwards each float progress value from LivenessProgressSource.ProgressCallback unchanged to
 * PassLivenessRecogActivity.updateProgress for the given activity. It adds no scaling, clamping or
 * thread switching of its own.
 */
package com.baidu.pass.biometrics.face.liveness.activity;

import com.baidu.pass.biometrics.face.liveness.c.LivenessProgressSource;

/**
 * 进度信息回调，用于更新UI进度
 */
public class ProgressReporter implements LivenessProgressSource.ProgressCallback {

    private final PassLivenessRecogActivity activity;

    /**
     * 单参构造方法
     *
     * @param activity  人脸识别Activity
     */
    public ProgressReporter(PassLivenessRecogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(float value) {
        PassLivenessRecogActivity.updateProgress(activity, value);
    }

}
