/*
 * A frame that holds one inner title view at full size, so more views can be layered on top, and
 * forwards every selection, enter and leave call to it. Content bounds come from the inner title
 * when it is measurable, with left and right shifted by this frame's left into its parent's
 * coordinates. Otherwise the frame's own bounds are used.
 */
package com.baidu.voice.assistant.uikit.widget.indicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.voice.assistant.uikit.widget.indicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import com.baidu.voice.assistant.uikit.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 包一层页签的容器（可在其上叠加角标），事件都转给内层页签。
 */
public class BadgePagerTitleView extends FrameLayout implements IMeasurablePagerTitleView {
    private IPagerTitleView mInnerPagerTitleView;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public IPagerTitleView getInnerPagerTitleView() {
        return mInnerPagerTitleView;
    }

    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView) {
        // Setting the same inner title again is ignored; a new one replaces all children,
        // including any views layered on top.
        if (mInnerPagerTitleView == innerPagerTitleView) {
            return;
        }
        mInnerPagerTitleView = innerPagerTitleView;
        removeAllViews();
        // An inner title that isn't a View still gets the calls but isn't shown.
        if (mInnerPagerTitleView instanceof View) {
            addView((View) mInnerPagerTitleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // Without an inner title, these calls are dropped.
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onSelected(index, totalCount);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onDeselected(index, totalCount);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onLeave(index, totalCount, leavePercent, leftToRight);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (mInnerPagerTitleView != null) {
            mInnerPagerTitleView.onEnter(index, totalCount, enterPercent, leftToRight);
        }
    }

    @Override
    public int getContentLeft() {
        if (mInnerPagerTitleView instanceof IMeasurablePagerTitleView) {
            // Adds this frame's left to the inner value. For example, with the frame at left 200
            // and width 100, an inner text title at left 0 whose text is 40 wide reports 0 + 50 −
            // 20 = 30, so the result is 230.
            return getLeft() + ((IMeasurablePagerTitleView) mInnerPagerTitleView).getContentLeft();
        }
        return getLeft();
    }

    @Override
    public int getContentTop() {
        if (mInnerPagerTitleView instanceof IMeasurablePagerTitleView) {
            // Vertical values pass through from the inner title without any offset.
            return ((IMeasurablePagerTitleView) mInnerPagerTitleView).getContentTop();
        }
        // The fallback is the frame's own box in its parent's coordinates.
        return getTop();
    }

    @Override
    public int getContentRight() {
        if (mInnerPagerTitleView instanceof IMeasurablePagerTitleView) {
            return getLeft() + ((IMeasurablePagerTitleView) mInnerPagerTitleView).getContentRight();
        }
        return getRight();
    }

    @Override
    public int getContentBottom() {
        if (mInnerPagerTitleView instanceof IMeasurablePagerTitleView) {
            return ((IMeasurablePagerTitleView) mInnerPagerTitleView).getContentBottom();
        }
        return getBottom();
    }
}
