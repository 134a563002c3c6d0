/*
 * When the dismiss animation ends, it reports the dismissal to the touch listener's callbacks with
 * its view and token. It then moves the view back to zero horizontal translation and restores its
 * layout height to the height passed in.
 */
package com.baidu.mapapi.map;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

public class SwipeDismissAnimListener extends AnimatorListenerAdapter {

    public SwipeDismissTouchListener touchListener;
    public ViewGroup.LayoutParams layoutParams;
    public int originalHeight;

    public SwipeDismissAnimListener(SwipeDismissTouchListener touchListener, ViewGroup.LayoutParams params, int originalHeight) {
        this.touchListener = touchListener;
        this.layoutParams = params;
        this.originalHeight = originalHeight;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The dismiss callback runs before the view is reset, so it still sees the view in its
        // animated state.
        SwipeDismissTouchListener.getCallbacks(this.touchListener).onDismiss(SwipeDismissTouchListener.getView(this.touchListener), SwipeDismissTouchListener.getToken(this.touchListener));
        SwipeDismissTouchListener.getView(this.touchListener).setTranslationX(0.0f);
        // This restores the height captured at construction and undoes any height that was
        // animated during the dismissal.
        this.layoutParams.height = originalHeight;
        SwipeDismissTouchListener.getView(this.touchListener).setLayoutParams(this.layoutParams);
    }
}
