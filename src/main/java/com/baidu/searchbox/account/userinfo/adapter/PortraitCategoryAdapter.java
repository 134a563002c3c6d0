/*
 * Shows portrait categories as a vertical list in which each row holds a category title and a grid
 * of portraits, and keeps at most one portrait selected across all the grids. Each ViewHolder
 * builds its own PortraitSettingGridAdapter and gives it the shared mItemClickListener, so a tap
 * in any grid goes through one handler. That handler toggles the tapped item's flag and resets the
 * previously tapped view's look. It then records the choice in the PortraitDataManager, or clears
 * it, and reports the new state to the ISelectedChangeListener.
 */
package com.baidu.searchbox.account.userinfo.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.android.app.account.PortraitGridImageView;
import com.baidu.searchbox.account.R;
import com.baidu.searchbox.account.event.ISelectedChangeListener;
import com.baidu.searchbox.account.manager.PortraitDataManager;
import com.baidu.searchbox.account.userinfo.data.PortraitCategoryData;
import com.baidu.searchbox.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class PortraitCategoryAdapter extends RecyclerView.Adapter<PortraitCategoryAdapter.ViewHolder> {
    public static final boolean DEBUG;
    public static final String TAG = "PortraitCategory";
    public PortraitDataManager mDataManager;
    public Context mContext;
    public ArrayList<PortraitCategoryData> mItems;
    /**
     * Shared by every row's grid. The view is cast to PortraitGridImageView because the grid
     * adapter creates those cells, and parent is never read because the grid passes null.
     */
    public AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            PortraitGridImageView imageView = (PortraitGridImageView) view;
            PortraitDataManager.HeadPortraitData vData = imageView.getIconInfo();
            // A cell without icon data is ignored, so neither the selection nor the listener
            // changes.
            if (vData == null) {
                return;
            }

            // 根据选中状态，改变相反的状态，第一次是选中，再次是取消选中
            vData.setListSelected(!vData.getListSelected());
            // 更新背景状态
            imageView.updateTheme();
            // The pressed look follows the new flag; a second tap on the same portrait turns it
            // false and unpresses it.
            imageView.setViewPressed(vData.getListSelected());

            // 单选状态下
            if (mLastSelectItem != imageView && mLastSelectItem != null) {
                mLastSelectItem.updateTheme();
                mLastSelectItem.setViewPressed(false);
            }

            // The stored selection is cleared before the new one is saved. When the same portrait
            // is tapped twice, vData is already false, so clearing it changes nothing and null is
            // stored.
            if (mDataManager != null) {
                if (mDataManager.getSelectPortraitInfo() != null) {
                    mDataManager.getSelectPortraitInfo().setListSelected(false);
                }
                mDataManager.setSelectPortraitInfo(vData.getListSelected()? vData : null);
            }

            // Kept even after a deselect, so a later tap on another cell resets this one.
            mLastSelectItem = imageView;
            if (mSelectedListener != null) {
                // Receives true when a portrait is now selected and false when the tap cleared it.
                mSelectedListener.onSelectedChange(vData.getListSelected());
            }
        }
    };
    public ISelectedChangeListener mSelectedListener;
    /**
     * The last view tapped in any row, used only to reset its pressed look.
     */
    public PortraitGridImageView mLastSelectItem;

    static {
        DEBUG = AppConfig.isDebug();
    }

    public PortraitCategoryAdapter(Context context, PortraitDataManager manager) {
        mContext = context;
        mItems = new ArrayList<PortraitCategoryData>();
        mDataManager = manager;
    }

    /**
     * Replaces the list rather than appending; null or empty input keeps the old rows and triggers
     * no refresh.
     */
    public void addCategoryData(List<PortraitCategoryData> datas) {
        if (datas != null && datas.size() > 0) {
            mItems.clear();
            mItems.addAll(datas);
            notifyDataSetChanged();
        }
    }

    public void setSelectedChangeListener(ISelectedChangeListener listener) {
        mSelectedListener = listener;
    }

    @Override
    public int getItemCount() {
        return mItems != null ? mItems.size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (DEBUG) {
            Log.e(TAG, "onCreateViewHolder: type:" + viewType);
        }
        // attachToRoot is false because RecyclerView attaches the row itself.
        View categoryView = LayoutInflater.from(mContext).inflate(R.layout.sbaccount_head_portrait_category_item_view, parent, false);
        return new ViewHolder(categoryView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (DEBUG) {
            Log.d(TAG, "onBindViewHolder: position:" + position);
        }
        PortraitCategoryData categoryData = mItems.get(position);
        holder.mCategoryName.setText(categoryData.getCategory());
        holder.mCategoryName.setTextColor(mContext.getResources().getColor(R.color.account_portrait_category_text_color));
        // The grid is hidden for a category with no portraits. addDatas ignores empty input, so a
        // reused row's grid still holds the earlier items but stays hidden.
        boolean hasItems = categoryData.getItems() != null && !categoryData.getItems().isEmpty();
        holder.mGridView.setVisibility(hasItems ? View.VISIBLE : View.GONE);
        holder.mAdapter.addDatas(categoryData.getItems());
    }

    /**
     * Each holder owns one grid and its adapter, created once per row and refilled on every bind.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mCategoryName;
        public GridView mGridView;
        public PortraitSettingGridAdapter mAdapter;

        public ViewHolder(View itemView) {
            super(itemView);
            init(itemView.getContext());
        }

        private void init(Context context) {
            mCategoryName = (TextView) itemView.findViewById(R.id.portrait_category_name);

            mGridView = (GridView)itemView.findViewById(R.id.portrait_category_list);
            mAdapter = new PortraitSettingGridAdapter(context);
            mGridView.setAdapter(mAdapter);
            // All grids share the outer click handler, which is what keeps the selection single
            // across categories.
            mAdapter.setItemOnClickListener(mItemClickListener);
        }
    }
}
