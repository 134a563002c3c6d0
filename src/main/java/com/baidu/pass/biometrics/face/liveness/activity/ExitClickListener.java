/*
 * Handles the close button by resetting the activity's state, releasing its resources and
 * finishing with RESULT_CANCELED and code -204. That is the same code the confirm dialog's cancel
 * path uses, but no dialog is dismissed and no progress flag is touched.
 */
package com.baidu.pass.biometrics.face.liveness.activity;

import android.app.Activity;
import android.view.View;

/**
 * 关闭退出按钮点击处理
 */
public class ExitClickListener implements View.OnClickListener {

    private final PassLivenessRecogActivity activity;

    /**
     * 单参构造方法
     *
     * @param activity   人脸识别Activity
     */
    public ExitClickListener(PassLivenessRecogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PassLivenessRecogActivity.resetState(activity);
        PassLivenessRecogActivity.releaseResources(activity);
        activity.setActivityResult(Activity.RESULT_CANCELED);
        PassLivenessRecogActivity.finishWithCode(activity, -204);
    }

}
