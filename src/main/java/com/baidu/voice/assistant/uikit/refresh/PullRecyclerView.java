package com.baidu.voice.assistant.uikit.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 支持下拉刷新的列表：刷新头作为第 0 项放在数据之前，滑到顶部再下拉时拉出刷新头。
 */
public class PullRecyclerView extends RecyclerView {
    private float mDragRate = 2f;

    private AbRefreshHeadView mHeadRefreshView;
    private boolean mUseRefresh;
    private boolean mIsLoadMore;
    private boolean mRefreshing;
    private PullListener mPullListener;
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

    /** 装上数据适配器；有刷新头且启用刷新时，刷新头占第 0 项。 */
    @SuppressWarnings("unchecked")
    public void build(Adapter adapter) {
        if (mUseRefresh && mHeadRefreshView != null) {
            setAdapter(new HeaderAdapter(adapter, mHeadRefreshView));
        } else {
            setAdapter(adapter);
        }
    }

    /** 下拉距离与刷新头拉出高度之比。 */
    public void setDragRate(float dragRate) {
        mDragRate = dragRate;
    }

    /** 不经下拉开始的刷新：刷新头展开并显示刷新中，直到 onComplete/onPullStop。 */
    public void onHeaderRefresh() {
        if (mUseRefresh && mHeadRefreshView != null) {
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
                float deltaY = e.getRawY() - (mLastY < 0 ? e.getRawY() : mLastY);
                mLastY = e.getRawY();
                if (isOnTop() && !mRefreshing && (deltaY > 0 || mHeadRefreshView.getVisibleHeight() > 0)) {
                    mHeadRefreshView.onMove(deltaY / mDragRate);
                    if (mHeadRefreshView.getVisibleHeight() > 0) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (isOnTop() && !mRefreshing && mHeadRefreshView.releaseAction()) {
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

    /** 在数据项前加一个刷新头的适配器，数据变化按偏移 1 转发。 */
    private static class HeaderAdapter extends Adapter<ViewHolder> {
        private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
        private final Adapter<ViewHolder> mInner;
        private final View mHeader;

        @SuppressWarnings("unchecked")
        HeaderAdapter(Adapter<?> inner, View header) {
            mInner = (Adapter<ViewHolder>) inner;
            mHeader = header;
            mInner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + 1, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    for (int i = 0; i < itemCount; i++) {
                        notifyItemMoved(fromPosition + 1 + i, toPosition + 1 + i);
                    }
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_REFRESH_HEADER : mInner.getItemViewType(position - 1);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                if (mHeader.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mHeader.getParent()).removeView(mHeader);
                }
                mHeader.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new ViewHolder(mHeader) {
                };
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (position > 0) {
                mInner.onBindViewHolder(holder, position - 1);
            }
        }

        @Override
        public int getItemCount() {
            return mInner.getItemCount() + 1;
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            if (holder.itemView != mHeader) {
                mInner.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (holder.itemView != mHeader) {
                mInner.onViewDetachedFromWindow(holder);
            }
        }
    }
}
