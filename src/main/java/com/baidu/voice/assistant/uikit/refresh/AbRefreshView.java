/*
 * Base layout that holds one child view, built by a subclass, and shows it at an adjustable
 * height. Each constructor ends in init, which stores the context, asks onCreateView for the
 * child, runs initView and then adds the child. Height changes, direct or animated, pass through
 * setVisibleHeight, which clamps, applies the layout params and calls the onHeightChange hook.
 */
package com.baidu.voice.assistant.uikit.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class AbRefreshView extends LinearLayout {
    public View mMainView;
    public Context mContext;

    public abstract void initView();

    public abstract View onCreateView(Context context);

    public AbRefreshView(Context context) {
        this(context, null);
    }

    public AbRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        mContext = context;
        mMainView = onCreateView(context);
        initView();
        addView(mMainView);
    }

    public final View findViewFromId(int id) {
        return mMainView.findViewById(id);
    }

    public int getVisibleHeight() {
        // This returns the declared layout height, not the measured one, so MATCH_PARENT or
        // WRAP_CONTENT come back as their negative constants.
        LayoutParams lp = (LayoutParams) mMainView.getLayoutParams();
        return lp.height;
    }

    public void smoothScrollTo(int destHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), destHeight);
        animator.setDuration(300).start();
        // Each animated frame goes through setVisibleHeight, so clamping and onHeightChange apply
        // on every step.
        animator.addUpdateListener(animation -> setVisibleHeight((int) animation.getAnimatedValue()));
        animator.start();
    }

    public void setVisibleHeight(int height) {
        // A negative height is clamped, so -15 becomes 0.
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) mMainView.getLayoutParams();
        lp.height = height;
        mMainView.setLayoutParams(lp);
        onHeightChange(height);
    }

    public void onHeightChange(int height) {

    }
}
