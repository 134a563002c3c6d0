/*
 * Hosts one navigator and passes the pager's scroll, select and state events on to it; each event
 * does nothing while no navigator is set. Replacing the navigator detaches the old one, clears the
 * children, and adds the new one only if it is a View. A flag can swallow every touch so the tabs
 * can't be dragged or tapped.
 */
package com.baidu.voice.assistant.uikit.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.voice.assistant.uikit.widget.indicator.abs.IPagerNavigator;

/**
 * 页签指示器容器：持有一个导航器，把 ViewPager 的翻页事件转给它。
 */
public class MagicIndicator extends FrameLayout {
    private IPagerNavigator mNavigator;
    private boolean mScrollDisabled;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mNavigator != null) {
            mNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (mNavigator != null) {
            mNavigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (mNavigator != null) {
            mNavigator.onPageScrollStateChanged(state);
        }
    }

    public IPagerNavigator getNavigator() {
        return mNavigator;
    }

    public void setNavigator(IPagerNavigator navigator) {
        // Setting the same navigator again is ignored, so it isn't detached and re-added.
        if (mNavigator == navigator) {
            return;
        }
        if (mNavigator != null) {
            mNavigator.onDetachFromMagicIndicator();
        }
        mNavigator = navigator;
        removeAllViews();
        // A navigator that isn't a View is stored and gets events, but it is never shown or told
        // it was attached.
        if (mNavigator instanceof View) {
            addView((View) mNavigator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mNavigator.onAttachToMagicIndicator();
        }
    }

    /** 禁止用户拖动或点击页签（加载中等状态）。 */
    public void disableScroll(boolean disable) {
        mScrollDisabled = disable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled, every touch is intercepted here and then consumed by onTouchEvent, so
        // children receive nothing.
        return mScrollDisabled || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mScrollDisabled || super.onTouchEvent(event);
    }
}
