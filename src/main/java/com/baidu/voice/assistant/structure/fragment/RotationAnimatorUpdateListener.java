/*
 * Animator update listener that passes each ValueAnimator update to the head view's
 * onRotationAnimationUpdate, which reads the current animated value itself.
 */
package com.baidu.voice.assistant.structure.fragment;

import android.animation.ValueAnimator;

final class RotationAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final SimpleRefreshHeadView headView;

    RotationAnimatorUpdateListener(SimpleRefreshHeadView headView) {
        this.headView = headView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        headView.onRotationAnimationUpdate(animator);
    }
}
