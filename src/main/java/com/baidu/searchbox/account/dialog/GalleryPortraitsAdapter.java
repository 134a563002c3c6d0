/*
 * Supplies circular portrait images to a RecyclerView for a gallery-style portrait picking dialog.
 * setPortraitList copies the given entries into the adapter's own list and refreshes.
 * onBindViewHolder loads each entry from its URL or, when the URL is empty, from its resource id,
 * and stores the adapter position as the item view's tag. A click reports that tag to the listener
 * given to setOnItemClickListener. Until a non-empty list has been set, getItemCount reports zero,
 * so nothing is bound.
 */
package com.baidu.searchbox.account.dialog;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.account.R;
import com.baidu.searchbox.account.view.ShadowLayout;
import com.baidu.searchbox.config.AppConfig;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 画廊式效果 头像选择dialog 适配器
 */
public class GalleryPortraitsAdapter extends RecyclerView.Adapter<GalleryPortraitsAdapter.ViewHolder> {

    public static final String TAG = "GalleryPortraitsAdapter";

    public Context mContext;
    public OnItemClickListener mOnItemClickListener;
    public List<SapiPortraitInfo> mSapiPortraitList;
    public static final boolean DEBUG = AppConfig.isDebug();

    public GalleryPortraitsAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (DEBUG) {
            Log.e(TAG, "onCreateViewHolder: type:" + viewType);
        }
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.account_nickname_portrait_dialog_item_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (DEBUG) {
            Log.d(TAG, "onBindViewHolder: position:" + position);
        }
        // The list is non-null here because getItemCount returns zero while it is null, so no
        // position is bound before setPortraitList succeeds.
        SapiPortraitInfo sapiPortraitInfo = mSapiPortraitList.get(position);
        RoundingParams mRoundingParams = new RoundingParams();
        mRoundingParams.setRoundAsCircle(true);
        // 如果不设置圆角，图片还是矩形
        holder.mPortraitImageView.getHierarchy().setRoundingParams(mRoundingParams);
        // A zero fade makes the placeholder and the loaded image swap at once, with no fade-in.
        holder.mPortraitImageView.getHierarchy().setFadeDuration(0);
        holder.mPortraitImageView.getHierarchy().setPlaceholderImage(mContext.getResources().getDrawable(R.drawable.sbaccount_share_login_default_portrait));
        // A null or empty URL falls back to the entry's local drawable resource.
        if(!TextUtils.isEmpty(sapiPortraitInfo.url)) {
            holder.mPortraitImageView.setImageURI(Uri.parse(sapiPortraitInfo.url));
        } else {
            holder.mPortraitImageView.setActualImageResource(sapiPortraitInfo.defaultRes);
        }
        // The tag is rewritten on every bind because holders are recycled, so a click reports the
        // position bound last; a holder rebound from position 0 to position 5 reports 5.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that come before a listener is set are dropped.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSapiPortraitList != null ? mSapiPortraitList.size(): 0;
    }

    /**
     * Looks up the shadow container and the portrait view once per inflated item, so binding does
     * not search the layout again.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        public ShadowLayout mShadowLayout;
        public SimpleDraweeView mPortraitImageView;
        public ViewHolder(View itemView) {
            super(itemView);
            mShadowLayout = (ShadowLayout) itemView.findViewById(R.id.shadow_layout);
            mPortraitImageView = (SimpleDraweeView) itemView.findViewById(R.id.img_portrait);
        }
    }

    public void setPortraitList(List<SapiPortraitInfo> mSapiPortraitList) {
        // Null or empty input returns early and leaves the current list and display unchanged, so
        // this method cannot empty the gallery.
        if (mSapiPortraitList == null || mSapiPortraitList.isEmpty()) {
            return;
        }
        // The adapter keeps its own list, so adding or removing entries in the caller's list
        // afterwards does not change what is shown.
        if (this.mSapiPortraitList == null) {
            this.mSapiPortraitList = new ArrayList<>();
        } else {
            this.mSapiPortraitList.clear();
        }
        this.mSapiPortraitList.addAll(mSapiPortraitList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
}
