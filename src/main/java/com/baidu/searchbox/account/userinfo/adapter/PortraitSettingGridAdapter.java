/*
 * Turns one category's HeadPortraitData list into PortraitGridImageView cells for a GridView.
 * addDatas swaps in new items, and getView binds each cell to its data and forwards clicks to the
 * listener given by setItemOnClickListener. getView also redraws the pressed state from the item's
 * own selected flag, so a recycled cell shows the current selection rather than the last one drawn
 * in it.
 */
package com.baidu.searchbox.account.userinfo.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.baidu.android.app.account.PortraitGridImageView;
import com.baidu.searchbox.account.manager.PortraitDataManager;
import com.baidu.searchbox.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class PortraitSettingGridAdapter extends BaseAdapter {
    public static final boolean DEBUG;
    public static final String TAG = "PortraitGridAdapter";
    public Context mContext;
    public ArrayList<PortraitDataManager.HeadPortraitData> mItems;
    /**
     * Called with a null parent and the position as id; clicks are dropped until it is set.
     */
    public AdapterView.OnItemClickListener mItemClickListener;

    static {
        DEBUG = AppConfig.isDebug();
    }

    public PortraitSettingGridAdapter(Context context) {
        mContext = context;
        mItems = new ArrayList<PortraitDataManager.HeadPortraitData>();
    }

    public void setItemOnClickListener(AdapterView.OnItemClickListener clickListener) {
        mItemClickListener = clickListener;
    }

    /**
     * Replaces rather than appends; null or empty input leaves the current items and triggers no
     * refresh.
     */
    public void addDatas(List<PortraitDataManager.HeadPortraitData> datas) {
        if (datas != null && datas.size() > 0) {
            mItems.clear();
            mItems.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems == null ? position : mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View newConvertView = convertView;

        PortraitDataManager.HeadPortraitData data;

        // With no list, the given convertView is returned as is, which may be null.
        if (mItems != null) {
            data = mItems.get(position);
        } else {
            if (DEBUG) {
                Log.e(TAG, " getView but the mItems is null!");
            }
            return newConvertView;
        }

        final Context context = mContext;

        PortraitGridImageView imageView = null;
        // Data and the click listener are set on every bind, so a recycled convertView
        // shows the current item.
        if (newConvertView == null) {
            imageView = new PortraitGridImageView(context);
            newConvertView = imageView;
        } else {
            // A convertView of another type is returned without any binding.
            if (newConvertView instanceof PortraitGridImageView) {
                imageView = (PortraitGridImageView)newConvertView;
            }
        }

        if (imageView != null) {
            imageView.setData(data);
            // A new listener per bind captures this position, so a reused cell reports the
            // position it was last bound to.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(null, view, position, getItemId(position));
                    }
                }
            });
        }

        if (imageView != null) {
            imageView.updateTheme();
            // The pressed look comes from the data flag, so a portrait selected earlier is drawn
            // pressed again when it scrolls back.
            imageView.setViewPressed(data.getListSelected());
        }

        return newConvertView;
    }
}
