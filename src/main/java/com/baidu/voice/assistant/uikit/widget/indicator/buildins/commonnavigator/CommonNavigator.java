/*
 * Builds a tab strip from an adapter. Title views sit in a horizontal row stacked over an
 * indicator layer, and the whole is wrapped in a HorizontalScrollView unless adjust mode splits
 * the width by weight. Pager events go to NavigatorHelper, which calls back the enter, leave,
 * select and deselect methods here, and each call is routed to a title by child index; the same
 * events also go to the indicator. After every layout, each title's bounds are re-read into one
 * shared PositionData list, which both the indicator and the scroll-following code use. The tree
 * is rebuilt on adapter change, data change and attach, so the mode and padding setters take
 * effect only at the next rebuild.
 */
package com.baidu.voice.assistant.uikit.widget.indicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.baidu.voice.assistant.uikit.widget.indicator.abs.IPagerNavigator;
import com.baidu.voice.assistant.uikit.widget.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.baidu.voice.assistant.uikit.widget.indicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import com.baidu.voice.assistant.uikit.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.baidu.voice.assistant.uikit.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.baidu.voice.assistant.uikit.widget.indicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用导航器：一排页签（等分或横向滚动）加一个指示器，内容由 CommonNavigatorAdapter 提供。
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator, NavigatorHelper.OnNavigatorScrollListener {
    /**
     * Null in adjust mode, and every scroll path checks it, so titles split by weight never
     * auto-scroll.
     */
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private FrameLayout mIndicatorContainer;
    /**
     * Taken from the adapter on each rebuild; it receives events even when it isn't a View and so
     * isn't shown.
     */
    private IPagerIndicator mIndicator;
    private CommonNavigatorAdapter mAdapter;
    /**
     * Keeps the count, current index and scroll state across rebuilds, so onLayout can restore the
     * selection.
     */
    private final NavigatorHelper mNavigatorHelper = new NavigatorHelper();
    /**
     * One list, cleared and refilled on every layout; this same instance is handed to the
     * indicator.
     */
    private final List<PositionData> mPositionDataList = new ArrayList<>();

    /** 等分模式：页签平分宽度，不滚动 */
    private boolean mAdjustMode;
    /** 滚动模式下，选中页签停在宽度的这个比例处 */
    private float mScrollPivotX = 0.5f;
    /** 翻页过程中就跟随滚动，而不是选中后才滚 */
    private boolean mEnablePivotScroll;
    /**
     * Applied to the title row only when init runs, so set these before setAdapter, a data change
     * or attach.
     */
    private int mLeftPadding;
    private int mRightPadding;

    /**
     * Fires on the adapter's notifyDataSetChanged; the count is refreshed first because init loops
     * over the helper's count.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mNavigatorHelper.setTotalCount(mAdapter.getCount());
            init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
        // The helper's callbacks land in this class and are routed to the title views by index.
        mNavigatorHelper.setNavigatorScrollListener(this);
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        // Setting the same adapter again does nothing and keeps the current views.
        if (mAdapter == adapter) {
            return;
        }
        if (mAdapter != null) {
            // Unregisters from the old adapter so its later data changes no longer rebuild this
            // navigator.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
            mNavigatorHelper.setTotalCount(mAdapter.getCount());
        } else {
            // A count of zero also resets the helper's current index to 0.
            mNavigatorHelper.setTotalCount(0);
        }
        init();
    }

    private void init() {
        // Each rebuild discards the previous tree and creates new containers, so a row fetched
        // earlier from getTitleContainer is no longer shown.
        removeAllViews();
        View root;
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setPadding(mLeftPadding, 0, mRightPadding, 0);
        mIndicatorContainer = new FrameLayout(getContext());
        FrameLayout content = new FrameLayout(getContext());
        // The indicator layer is added first, so it draws beneath the titles.
        content.addView(mIndicatorContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(mTitleContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mAdjustMode) {
            mScrollView = null;
            // Adjust mode has no scroll view; the titles share the full width.
            root = content;
        } else {
            mScrollView = new HorizontalScrollView(getContext());
            mScrollView.setHorizontalScrollBarEnabled(false);
            // fillViewport stretches the content to at least the scroll view's width when the
            // titles are narrower.
            mScrollView.setFillViewport(true);
            mScrollView.addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            root = mScrollView;
        }
        addView(root, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mAdapter == null) {
            // Without an adapter, only the empty containers remain.
            return;
        }
        for (int i = 0, count = mNavigatorHelper.getTotalCount(); i < count; i++) {
            IPagerTitleView titleView = mAdapter.getTitleView(getContext(), i);
            if (titleView instanceof View) {
                // In adjust mode, width 0 plus the adapter's weight shares the row in proportion;
                // for example, weights 1, 1 and 2 on a 400px row give 100, 100 and 200px.
                // Otherwise each title wraps its content.
                LinearLayout.LayoutParams lp = mAdjustMode
                        ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, mAdapter.getTitleWeight(getContext(), i))
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mTitleContainer.addView((View) titleView, lp);
            }
        }
        // Requested after the titles; an indicator that is null or not a View isn't shown.
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super places the children first, so the title bounds read below are current for this
        // pass.
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        // Position data is rebuilt on every layout, so the indicator and scrolling follow changes
        // in size or text.
        preparePositionData();
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
        }
        // Only when the pager is idle (state 0) is the current index replayed. That sets title
        // selection and the indicator's position after the first layout, and a layout during a
        // swipe won't snap the selection.
        if (mNavigatorHelper.getScrollState() == 0) {
            onPageSelected(mNavigatorHelper.getCurrentIndex());
            onPageScrolled(mNavigatorHelper.getCurrentIndex(), 0f, 0);
        }
    }

    private void preparePositionData() {
        mPositionDataList.clear();
        // Stops at the smaller of the helper's count and the row's child count.
        for (int i = 0, count = mNavigatorHelper.getTotalCount(); i < count && i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            // Measurable titles supply content bounds such as the text box; any other title uses
            // its full bounds as content.
            if (v instanceof IMeasurablePagerTitleView) {
                IMeasurablePagerTitleView measurable = (IMeasurablePagerTitleView) v;
                data.mContentLeft = measurable.getContentLeft();
                data.mContentTop = measurable.getContentTop();
                data.mContentRight = measurable.getContentRight();
                data.mContentBottom = measurable.getContentBottom();
            } else {
                data.mContentLeft = data.mLeft;
                data.mContentTop = data.mTop;
                data.mContentRight = data.mRight;
                data.mContentBottom = data.mBottom;
            }
            mPositionDataList.add(data);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mAdapter == null) {
            return;
        }
        // The helper records direction and notifies the leaving and entering titles before the
        // indicator moves.
        mNavigatorHelper.onPageScrolled(position, positionOffset, positionOffsetPixels);
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        // Follow mode keeps the scroll position in step with the swipe. It needs a scroll view and
        // a position inside the data list.
        if (mScrollView != null && mEnablePivotScroll && !mPositionDataList.isEmpty()
                && position >= 0 && position < mPositionDataList.size()) {
            // Clamped, so the last tab interpolates toward itself.
            int next = Math.min(mPositionDataList.size() - 1, position + 1);
            float current = mPositionDataList.get(position).horizontalCenter();
            float target = mPositionDataList.get(next).horizontalCenter();
            // Centers 100 and 300 at offset 0.25 give 150. With a 400px scroll view and pivot 0.5
            // the target is 150 − 200 = −50, which HorizontalScrollView clamps to 0.
            float center = current + (target - current) * positionOffset;
            mScrollView.scrollTo((int) (center - mScrollView.getWidth() * mScrollPivotX), 0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (mAdapter == null) {
            return;
        }
        mNavigatorHelper.onPageSelected(position);
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
        // Without follow mode, a selection triggers one animated scroll that puts the tab's center
        // at the pivot fraction of the view's width.
        if (mScrollView != null && !mEnablePivotScroll && position >= 0 && position < mPositionDataList.size()) {
            int center = mPositionDataList.get(position).horizontalCenter();
            mScrollView.smoothScrollTo((int) (center - mScrollView.getWidth() * mScrollPivotX), 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mAdapter == null) {
            return;
        }
        // The stored state tells onLayout whether the pager is idle.
        mNavigatorHelper.onPageScrollStateChanged(state);
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        // Rebuilding on attach makes mode and padding set after setAdapter take effect.
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        // Goes through the adapter so that the registered observer runs the normal rebuild path.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // A title is found by its child index in the row; a missing child or a view that isn't a
        // title is ignored.
        View v = mTitleContainer == null ? null : mTitleContainer.getChildAt(index);
        if (v instanceof IPagerTitleView) {
            ((IPagerTitleView) v).onEnter(index, totalCount, enterPercent, leftToRight);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        View v = mTitleContainer == null ? null : mTitleContainer.getChildAt(index);
        if (v instanceof IPagerTitleView) {
            ((IPagerTitleView) v).onLeave(index, totalCount, leavePercent, leftToRight);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // Same lookup as onEnter; a selection change reaches the title, for example to switch its
        // text color.
        View v = mTitleContainer == null ? null : mTitleContainer.getChildAt(index);
        if (v instanceof IPagerTitleView) {
            ((IPagerTitleView) v).onSelected(index, totalCount);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        View v = mTitleContainer == null ? null : mTitleContainer.getChildAt(index);
        if (v instanceof IPagerTitleView) {
            ((IPagerTitleView) v).onDeselected(index, totalCount);
        }
    }

    /**
     * Gives access to the current index and scroll state.
     */
    public NavigatorHelper getHelper() {
        return mNavigatorHelper;
    }

    public boolean getAdjustMode() {
        return mAdjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        // Only stored; takes effect at the next rebuild through setAdapter, a data change or
        // attach.
        mAdjustMode = adjustMode;
    }

    public float getScrollPivotX() {
        return mScrollPivotX;
    }

    public void setScrollPivotX(float scrollPivotX) {
        // Fraction of the scroll view's width where the selected tab's center lands: 0 is the left
        // edge, 0.5 the middle, 1 the right edge.
        mScrollPivotX = scrollPivotX;
    }

    public boolean isEnablePivotScroll() {
        return mEnablePivotScroll;
    }

    public void setEnablePivotScroll(boolean enablePivotScroll) {
        // Chooses between continuous following in onPageScrolled and a single smooth scroll in
        // onPageSelected.
        mEnablePivotScroll = enablePivotScroll;
    }

    public int getLeftPadding() {
        return mLeftPadding;
    }

    public void setLeftPadding(int leftPadding) {
        mLeftPadding = leftPadding;
    }

    public int getRightPadding() {
        return mRightPadding;
    }

    public void setRightPadding(int rightPadding) {
        mRightPadding = rightPadding;
    }

    /**
     * Returns the row from the latest rebuild; init replaces it each time it runs.
     */
    public LinearLayout getTitleContainer() {
        return mTitleContainer;
    }
}
