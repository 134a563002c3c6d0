package com.baidu.voice.assistant.uikit.progress;

import android.animation.ValueAnimator;

/**
 * Animator update listener that hands every frame to the view's
 * _lambda$createIndeterminateAnimator$2$CircularProgressView method. It keeps a reference to the
 * view while the animator holds it.
 */
public final /* synthetic */
class _$$Lambda$CircularProgressView$ElfVRVPgSaZAxOEzXslQ5t40xIg
        implements ValueAnimator.AnimatorUpdateListener {
    public final /* synthetic */ CircularProgressView progressView;

    public /* synthetic */
    _$$Lambda$CircularProgressView$ElfVRVPgSaZAxOEzXslQ5t40xIg(
            CircularProgressView circularProgressView) {
        this.progressView = circularProgressView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.progressView._lambda$createIndeterminateAnimator$2$CircularProgressView(valueAnimator);
    }
}
