/*
 * Turns pager callbacks into per-tab notices for the navigator. Scroll offsets become leave and
 * enter fractions for the current and next tab, with the direction found by comparing position
 * plus offset against the previous call. A selection sends onSelected to the chosen tab, and
 * onDeselected once to each other tab until that tab is selected again. The helper also keeps the
 * count, current index and scroll state that CommonNavigator reads during layout.
 */
package com.baidu.voice.assistant.uikit.widget.indicator.buildins.commonnavigator;

import android.util.SparseBooleanArray;

/**
 * 把翻页事件换算成各页签的选中/取消与进入/离开比例，交给导航器。
 */
public class NavigatorHelper {
    /**
     * Tabs already told they are deselected, so repeat notices are skipped; cleared whenever the
     * count is set.
     */
    private final SparseBooleanArray mDeselectedItems = new SparseBooleanArray();
    private OnNavigatorScrollListener mListener;
    private int mTotalCount;
    private int mCurrentIndex;
    private int mScrollState;
    /**
     * Position plus offset from the previous scroll call, used to tell the direction.
     */
    private float mLastPositionOffsetSum;

    public interface OnNavigatorScrollListener {
        void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);

        void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

        void onSelected(int index, int totalCount);

        void onDeselected(int index, int totalCount);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener == null || mTotalCount == 0) {
            return;
        }
        float currentPositionOffsetSum = position + positionOffset;
        // For example, a last sum of 1.3 and a new one of 1.6 means movement toward higher
        // indices; an equal sum also counts as left to right.
        boolean leftToRight = currentPositionOffsetSum >= mLastPositionOffsetSum;
        mLastPositionOffsetSum = currentPositionOffsetSum;
        // Offset 0 means the pager rests on a page: the direction is still recorded, but no enter
        // or leave is sent.
        if (positionOffset == 0f) {
            return;
        }
        int next = position + 1;
        if (position >= 0 && position < mTotalCount) {
            // Both tabs get the same fraction: at 0.3 the current tab is 30% left and the next one
            // 30% entered.
            mListener.onLeave(position, mTotalCount, positionOffset, leftToRight);
        }
        if (next < mTotalCount) {
            mListener.onEnter(next, mTotalCount, positionOffset, leftToRight);
        }
    }

    public void onPageSelected(int position) {
        // Recorded even without a listener, so onLayout can replay it later.
        mCurrentIndex = position;
        if (mListener == null) {
            return;
        }
        // Missing keys read as false, so after setTotalCount clears the map, every other tab gets
        // onDeselected once more.
        for (int i = 0; i < mTotalCount; i++) {
            if (i == position) {
                mListener.onSelected(i, mTotalCount);
                mDeselectedItems.put(i, false);
            } else if (!mDeselectedItems.get(i)) {
                mListener.onDeselected(i, mTotalCount);
                mDeselectedItems.put(i, true);
            }
        }
    }

    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
    }

    public void setNavigatorScrollListener(OnNavigatorScrollListener listener) {
        mListener = listener;
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
        mDeselectedItems.clear();
        // Pulls the index into the new range; for example, index 5 with a new count of 3 becomes
        // 2, and a count of 0 gives 0.
        if (mCurrentIndex >= totalCount) {
            mCurrentIndex = Math.max(0, totalCount - 1);
        }
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public int getScrollState() {
        return mScrollState;
    }
}
