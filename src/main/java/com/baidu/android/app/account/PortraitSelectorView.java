/*
 * Hosts the avatar picker: a vertical RecyclerView of avatar categories, covered by a shimmer
 * loading view until data arrives. init builds the loading view, the PortraitDataManager and the
 * adapter that shares it, then posts loadPortraits to a background executor. When the manager
 * reports a non-empty category list, the adapter takes the data and the loading view is removed
 * and released. Selection state lives in the manager; getSelectedImg reads it, and
 * setSelectedChangeListener passes the listener through to the adapter.
 */
package com.baidu.android.app.account;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.account.R;
import com.baidu.searchbox.account.event.ISelectedChangeListener;
import com.baidu.searchbox.account.manager.PortraitDataManager;
import com.baidu.searchbox.account.userinfo.adapter.PortraitCategoryAdapter;
import com.baidu.searchbox.account.userinfo.data.PortraitCategoryData;
import com.baidu.searchbox.elasticthread.ExecutorUtilsExt;
import com.baidu.searchbox.ui.ShimmerFrameLayout;

import java.util.List;

/**
 * 头像选择器,展示头像主view
 */

public class PortraitSelectorView extends FrameLayout {
    public Context mContext;
    public PortraitDataManager mPortraitManager; // 数据管理组件
    public RecyclerView mRecyclerView;
    public PortraitCategoryAdapter mAdapter;
    public ShimmerFrameLayout mLoadingView;

    public PortraitSelectorView(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    public PortraitSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    /**
     * 获取最新选中的头像
     */
    public PortraitDataManager.HeadPortraitData getSelectedImg() {
        // The adapter and this view share the same manager, so this returns whatever selection the
        // adapter last stored there.
        return mPortraitManager.getSelectPortraitInfo();
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.sbaccount_head_portrait_setting_category_view, this);
        // The loading view goes on top of the inflated content, so it covers the list until data
        // arrives.
        addToRootView(makeBlankView());
        if (mLoadingView != null) {
            mLoadingView.startShimmerAnimation();
        }

        // The manager must exist before the adapter, because the adapter is built around it.
        mPortraitManager = new PortraitDataManager(mContext);
        mAdapter = new PortraitCategoryAdapter(mContext, mPortraitManager);

        mRecyclerView = (RecyclerView) findViewById(R.id.head_portrait_category_list);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Keeps up to 100 off-screen category rows attached before they are recycled, so scrolling
        // back does not rebuild them.
        mRecyclerView.setItemViewCacheSize(100);
        mRecyclerView.setAdapter(mAdapter);
        // Loading runs on an elastic background thread under the task name "loadPortraits", so
        // construction returns without waiting for data.
        ExecutorUtilsExt.postOnElastic( new Runnable() {
            @Override
            public void run() {
                loadPortraits();
            }
        },"loadPortraits",1);
    }

    /**
     * 加载头像分类数据
     */
    final void loadPortraits() {
        mPortraitManager.loadPortraitCategory(new PortraitDataManager.OnLoadCategoryListener() {
            @Override
            public void refresh(List<PortraitCategoryData> list) {
                if (mAdapter != null) {
                    mAdapter.addCategoryData(list);
                    mAdapter.notifyDataSetChanged();
                    // An empty or null list leaves the shimmer running, so the loading state stays
                    // visible until a later refresh brings data.
                    if (list!=null && list.size()>0) {
                        removeView(mLoadingView);
                        // release also nulls mLoadingView, so a later refresh or onDestroy finds
                        // nothing left to stop.
                        release();
                    }
                }
            }
        });
    }

    public void setSelectedChangeListener(ISelectedChangeListener listener){

        if ( mAdapter!=null){
            mAdapter.setSelectedChangeListener(listener);
        }
    }

    /**
     * 通知adapter刷新
     */
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private View makeBlankView() {
        // The view is built only once; after release nulls the field, a new call would build a
        // fresh one.
        if (mLoadingView == null) {
            mLoadingView = (ShimmerFrameLayout) LayoutInflater.from(getContext())
                    .inflate(R.layout.account_loading_layout, this, false);
            Drawable drawable = this.getResources().getDrawable(R.drawable.white_shimmer_loading);
            ((ImageView) mLoadingView.findViewById(R.id.shimmer_content)).setImageDrawable(drawable);
            mLoadingView.setMaskShape(ShimmerFrameLayout.MaskShape.LINEAR);

            LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            mLoadingView.setLayoutParams(params);
        }
        return mLoadingView;
    }

    private void addToRootView(View childView) {
        if (childView != null && childView.getParent() != null) {
            ViewGroup parent = (ViewGroup) childView.getParent();
            // A view can have only one parent, so one already inside this frame is left in place,
            // and one held by another parent is detached before it is added.
            if (parent == this) {
                return;
            } else {
                parent.removeView(childView);
            }
        }

        if (childView != null) {
            this.addView(childView);
        }
    }
    public void onDestroy() {
        // Stops the shimmer if data never arrived; if the refresh already released it, nothing
        // happens.
        release();
    }
    final void release() {
        if (mLoadingView != null) {
            mLoadingView.stopShimmerAnimation();
            mLoadingView = null;
        }
    }
}
