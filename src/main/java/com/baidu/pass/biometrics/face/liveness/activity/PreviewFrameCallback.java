/*
 * Receives each camera preview frame and, when analysis is allowed, hands it to a new
 * FrameAnalysisTask. A frame is dropped if the camera is not ready, if the liveness stage is 0,
 * 10, 17, 18 or 19, or if the activity's busy count is above zero.
 */
package com.baidu.pass.biometrics.face.liveness.activity;

import android.hardware.Camera;

import com.baidu.pass.biometrics.base.debug.Log;

/**
 * 帧数据回调监听
 */
public class PreviewFrameCallback implements Camera.PreviewCallback {

    private final PassLivenessRecogActivity activity;

    /**
     * 单参构造方法
     *
     * @param activity  人脸识别Activity
     */
    public PreviewFrameCallback(PassLivenessRecogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!PassLivenessRecogActivity.isCameraReady(activity)) {
            return;
        }
        if (PassLivenessRecogActivity.getLivenessState(activity).stage == 0
                || PassLivenessRecogActivity.getLivenessState(activity).stage == 10
                || PassLivenessRecogActivity.getLivenessState(activity).stage == 17
                || PassLivenessRecogActivity.getLivenessState(activity).stage == 19
                || PassLivenessRecogActivity.getLivenessState(activity).stage == 18) {
            return;
        }
        try {
            // The busy check sits inside the try, so an exception from it, like one from creating
            // or executing the task, is only logged and the frame is dropped.
            if (PassLivenessRecogActivity.getBusyCount(activity) > 0) {
                return;
            }
            // The frame, the raw data and the camera are stored on the activity before the task is
            // created, and the task itself is constructed with only null.
            PassLivenessRecogActivity.storeFrame(activity, data);
            PassLivenessRecogActivity.setPreviewData(activity, data);
            PassLivenessRecogActivity.setCamera(activity, camera);

            // activity.new builds the inner FrameAnalysisTask bound to this activity instance;
            // setFrameTask stores it so getAnalysisTask returns it for execute.
            PassLivenessRecogActivity.setFrameTask(activity,
                    activity.new FrameAnalysisTask(null));
            PassLivenessRecogActivity.getAnalysisTask(activity).execute();
        } catch (Throwable t) {
            Log.e(t);
        }
    }
}
