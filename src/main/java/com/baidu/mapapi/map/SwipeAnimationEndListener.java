/*
 * When the animation ends, it hands control to the held touch listener's static performDismiss.
 */
package com.baidu.mapapi.map;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class SwipeAnimationEndListener extends AnimatorListenerAdapter {

    public SwipeDismissTouchListener touchListener;

    public SwipeAnimationEndListener(SwipeDismissTouchListener touchListener){
        this.touchListener = touchListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        SwipeDismissTouchListener.performDismiss(this.touchListener);
    }
}
