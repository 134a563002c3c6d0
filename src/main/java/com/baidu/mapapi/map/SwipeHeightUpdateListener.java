/*
 * On each animator frame, it writes the animated value into the layout height and reapplies the
 * layout params to the touch listener's view, so the view's height follows the animation.
 */
package com.baidu.mapapi.map;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

public class SwipeHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public SwipeDismissTouchListener touchListener;
    public ViewGroup.LayoutParams layoutParams;

    public SwipeHeightUpdateListener(SwipeDismissTouchListener touchListener, ViewGroup.LayoutParams layoutParams) {
        this.touchListener = touchListener;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, because the cast fails on any other type.
        this.layoutParams.height = (Integer) animation.getAnimatedValue();
        SwipeDismissTouchListener.getView(this.touchListener).setLayoutParams(this.layoutParams);
    }
}
