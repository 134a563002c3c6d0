/*
 * Starts the stored animation on the activity's tick view whenever an animation it listens to
 * ends; start and repeat events are ignored.
 */
package com.baidu.pass.biometrics.face.liveness.activity;

import android.view.animation.Animation;

/**
 * 重启动画监听
 */
public class RestartAnimationListener implements Animation.AnimationListener {

    private final PassLivenessRecogActivity activity;

    private final Animation animation;

    /**
     * 构造方法
     *
     * @param activity  人脸识别Activity
     * @param animation 动画
     */
    public RestartAnimationListener(PassLivenessRecogActivity activity, Animation animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The framework's animation argument is ignored and the constructor's animation is started
        // instead. If that animation also carries this listener, each end starts it again, so the
        // tick animation loops.
        PassLivenessRecogActivity.getTickView(activity).startAnimation(this.animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
