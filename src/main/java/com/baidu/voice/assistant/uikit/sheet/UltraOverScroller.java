/*
 * OverScroller whose startScroll calls always use mScrollDuration, 250 ms by default, and ignore
 * any duration passed in.
 */
package com.baidu.voice.assistant.uikit.sheet;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

/**
 * 固定时长的 OverScroller：BottomSheetLayout 用它替换拖动帮助类的滚动器，让收起/展开动画时长一致。
 */
public class UltraOverScroller extends OverScroller {
    private int mScrollDuration = 250;

    public UltraOverScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScrollDuration(int duration) {
        // Only scrolls started after this call use the new value; flings keep OverScroller's own
        // timing.
        mScrollDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }
}
