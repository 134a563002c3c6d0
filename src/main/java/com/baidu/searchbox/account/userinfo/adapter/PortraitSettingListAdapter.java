/*
 * Shows each DataListHolder as a list row with an icon, a title, an arrow and a divider. A row is
 * inflated only when there is no view to recycle, and its child views are then cached in a
 * ViewHolder stored as the row's tag. Each getView call reapplies the background, drawables,
 * colours and text, so a recycled row never keeps the styling of its last item. Resources are read
 * from the application context, not from mContext.
 */
package com.baidu.searchbox.account.userinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.account.R;
import com.baidu.searchbox.common.runtime.AppRuntime;

import java.util.List;

public class PortraitSettingListAdapter extends BaseAdapter {

    public Context mContext;
    /**
     * Held by reference, not copied, so changes the caller makes show after notifyDataSetChanged.
     */
    public List<DataListHolder> mDataList;
    public LayoutInflater mInflater;

    /**
     * Caches the row's child views so findViewById runs only when a row is inflated.
     */
    public class ViewHolder {
        public ImageView mListImage;
        public TextView mListName;
        public View mDivider;
        public ImageView mListGo;

        public ViewHolder() {}
    }

    /**
     * One row's content: its label and the drawable resource id of its icon.
     */
    public static class DataListHolder {
        /**
         * 名称
         */
        public String mDataListName;
        /**
         * 图片标示
         */
        public int mImageIds;

        /**
         * The construction method
         *
         * @param name the list item name
         * @param imageId the image id
         */
        public DataListHolder(String name, int imageId) {
            mDataListName = name;
            mImageIds = imageId;
        }


        public String getListName() {
            return mDataListName;
        }

        /**
         * Passed straight to getDrawable in getView, so it must name a drawable resource.
         */
        public int getImageIds() {
            return mImageIds;
        }
    }


    public PortraitSettingListAdapter(Context context, List<DataListHolder> list) {
        mDataList = list;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Returns 0 for a null list, so getView, which reads mDataList without a check, is not
        // called.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList == null ? position : mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHold;
        // A new row is inflated and tagged with its holder; reused rows get the holder back from
        // the tag.
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout
                    .sbaccount_head_portrait_setting_list_view, parent, false);
            viewHold = new ViewHolder();
            viewHold.mListImage = (ImageView) convertView.findViewById(R.id.listImage);
            viewHold.mListName = (TextView) convertView.findViewById(R.id.title);
            viewHold.mDivider = convertView.findViewById(R.id.divider);
            viewHold.mListGo = (ImageView) convertView.findViewById(R.id.listGo);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHolder) convertView.getTag();
        }


        // The divider is shown on every row, the last one included.
        viewHold.mDivider.setVisibility(View.VISIBLE);
        // 初始化样式
        Context context = AppRuntime.getAppContext();
        // The background selector is set on every bind rather than only at inflation.
        convertView.setBackgroundDrawable(AppRuntime.getAppContext().getResources()
                .getDrawable(R.drawable.sbaccount_head_portrait_list_bg_selector));
        viewHold.mListGo.setImageDrawable(AppRuntime.getAppContext().getResources()
                .getDrawable(R.drawable.sbaccount_arrow_indicator));
        // An id that is not a drawable makes getDrawable throw Resources.NotFoundException.
        viewHold.mListImage.setImageDrawable(AppRuntime.getAppContext().getResources()
                .getDrawable(mDataList.get(position).getImageIds()));
        viewHold.mListName.setTextColor(context.getResources()
                .getColor(R.color.account_portrait_list_item_text));
        // Title text is set after its colour, both on every bind.
        viewHold.mListName.setText(mDataList.get(position).getListName());
        viewHold.mDivider.setBackgroundColor(context.getResources().getColor(R.color.action_bar_title_divider_color));

        return convertView;
    }
}
