package com.baidu.voice.assistant.uikit.progress;

import android.animation.ValueAnimator;

/**
 * Animator update listener that hands every frame to the view's
 * _lambda$createIndeterminateAnimator$1$CircularProgressView method. It keeps a reference to the
 * view while the animator holds it.
 */
public final /* synthetic */
class _$$Lambda$CircularProgressView$F4zn5bRJDSV6eH7_dRtB2gjEIDc
        implements ValueAnimator.AnimatorUpdateListener {
    public final /* synthetic */ CircularProgressView progressView;

    public /* synthetic */
    _$$Lambda$CircularProgressView$F4zn5bRJDSV6eH7_dRtB2gjEIDc(
            CircularProgressView circularProgressView) {
        this.progressView = circularProgressView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.progressView._lambda$createIndeterminateAnimator$1$CircularProgressView(valueAnimator);
    }
}
