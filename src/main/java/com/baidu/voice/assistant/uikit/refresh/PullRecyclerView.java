/*
 * A RecyclerView that turns vertical drags at the top of the list into pull-to-refresh on an
 * AbRefreshHeadView. onTouchEvent measures raw-Y deltas, divides them by the drag rate and passes
 * them to the header's onMove. On release, releaseAction decides whether a refresh starts, and the
 * PullListener, if set, gets onRefresh. mRefreshing blocks further pulls until onComplete or
 * onPullStop, and onHeaderRefresh sets the same flag for a refresh started from code.
 */
package com.baidu.voice.assistant.uikit.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 支持下拉刷新的列表：刷新头是数据的第 0 项，滑到顶部再下拉时拉出刷新头。
 */
public class PullRecyclerView extends RecyclerView {
    /**
     * Finger travel per pixel of header height; with 2, a 60 px drag shows 30 px of header.
     */
    private float mDragRate = 2f;

    private AbRefreshHeadView mHeadRefreshView;
    private boolean mUseRefresh;
    private boolean mIsLoadMore;
    private boolean mRefreshing;
    private PullListener mPullListener;
    /**
     * -1 means no ACTION_DOWN has been seen for the current gesture.
     */
    private float mLastY = -1;

    public PullRecyclerView(Context context) {
        super(context);
    }

    public PullRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullRecyclerView setHeadRefreshView(AbRefreshHeadView headRefreshView) {
        mHeadRefreshView = headRefreshView;
        return this;
    }

    public PullRecyclerView setUseRefresh(boolean useRefresh) {
        mUseRefresh = useRefresh;
        return this;
    }

    public PullRecyclerView setPullItemAnimator(ItemAnimator animator) {
        setItemAnimator(animator);
        return this;
    }

    public PullRecyclerView setPullLayoutManager(LayoutManager layoutManager) {
        setLayoutManager(layoutManager);
        return this;
    }

    public PullRecyclerView setPullListener(PullListener listener) {
        mPullListener = listener;
        return this;
    }

    /** 装上数据适配器；刷新头由页面的数据作为第 0 项放入（BasePagingFragment.buildHeaderRefreshItem）。 */
    public void build(Adapter adapter) {
        setAdapter(adapter);
    }

    /** 下拉距离与刷新头拉出高度之比。 */
    public void setDragRate(float dragRate) {
        mDragRate = dragRate;
    }

    /** 不经下拉开始的刷新：刷新头展开并显示刷新中，直到 onComplete/onPullStop。 */
    public void onHeaderRefresh() {
        if (mUseRefresh && mHeadRefreshView != null) {
            // Set before the header changes so touch handling stops driving it; the PullListener
            // is not called here.
            mRefreshing = true;
            mHeadRefreshView.setState(AbRefreshHeadView.STATE_REFRESHING);
            mHeadRefreshView.smoothScrollTo(mHeadRefreshView.getRefreshHeight());
        }
    }

    public boolean isLoadMore() {
        return mIsLoadMore;
    }

    public void setIsLoadMore(boolean isLoadMore) {
        mIsLoadMore = isLoadMore;
    }

    /** 停止下拉（刷新头收起，不显示结果）。 */
    public void onPullStop() {
        mRefreshing = false;
        if (mHeadRefreshView != null) {
            mHeadRefreshView.smoothScrollTo(0);
            mHeadRefreshView.setState(AbRefreshHeadView.STATE_NORMAL);
        }
    }

    /** 刷新完成，刷新头显示结果后收起。 */
    public void onComplete(boolean success) {
        mRefreshing = false;
        if (mHeadRefreshView != null && mUseRefresh) {
            mHeadRefreshView.refreshComplete(success);
        }
    }

    private boolean isOnTop() {
        // The header counts only while attached, meaning its row is laid out, and only when the
        // list cannot scroll further up.
        return mHeadRefreshView != null && mHeadRefreshView.getParent() != null && !canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!mUseRefresh || mHeadRefreshView == null) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen Y is used, so moving list content does not skew the delta; with no
                // recorded down, the delta is 0.
                float deltaY = e.getRawY() - (mLastY < 0 ? e.getRawY() : mLastY);
                mLastY = e.getRawY();
                // Upward moves still reach the header while it is showing, so the user can push it
                // back before letting go.
                if (isOnTop() && !mRefreshing && (deltaY > 0 || mHeadRefreshView.getVisibleHeight() > 0)) {
                    mHeadRefreshView.onMove(deltaY / mDragRate);
                    if (mHeadRefreshView.getVisibleHeight() > 0) {
                        // Consuming the move stops RecyclerView from scrolling the list while the
                        // header is out.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            // Cancel is treated as a release, so a cancelled gesture past the threshold still
            // starts a refresh.
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (isOnTop() && !mRefreshing && mHeadRefreshView.releaseAction()) {
                    // Set here so drags are ignored until onComplete or onPullStop clears it.
                    mRefreshing = true;
                    if (mPullListener != null) {
                        mPullListener.onRefresh();
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }
}
