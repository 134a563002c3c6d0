/*
 * Feeds a list dialog with rows built from stored shared-login records, showing at most the first
 * three records. setData must supply the list before rows can appear. getCount clamps its size to
 * MAX_NUM. getView inflates a row or reuses a recycled one, caching the row's child views in a
 * ViewHolder kept as the view's tag. It then fills the name, source text, portrait and arrow from
 * the record at that position.
 */
package com.baidu.searchbox.account.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.app.account.BoxAccountRuntime;
import com.baidu.sapi2.share.ShareStorage;
import com.baidu.searchbox.account.R;
import com.baidu.searchbox.ui.BdBaseImageView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class AccountShareLoginDialogAdapter extends BaseAdapter {

    public static final String TAG = "AccountShareLoginDialogAdapter";

    public static boolean DEBUG = BoxAccountRuntime.isDebug();

    /**
     * Upper bound on visible rows; with five stored records getCount returns 3, so positions 3 and
     * 4 are never asked for.
     */
    public static final int MAX_NUM = 3;//显示的列表条目数

    public Context mContext;

    /**
     * Kept as passed, without copying, so later edits to the caller's list reach this adapter;
     * null means no rows.
     */
    public List<ShareStorage.StorageModel> mDatas;

    public AccountShareLoginDialogAdapter(Context c) {
        this.mContext = c;
    }

    public void setData(List<ShareStorage.StorageModel> datas) {
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, and a short list shows all its entries.
        if (mDatas != null) {
            if (mDatas.size() > MAX_NUM) {
                return MAX_NUM;
            } else {
                return mDatas.size();
            }
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (mDatas != null) {
            return mDatas.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Without a context nothing can be inflated, so the incoming view, which may be null, is
        // handed back unchanged.
        if (mContext == null) {
            return convertView;
        }
        ViewHolder viewHolder = null;

        // Only a freshly inflated row runs the findViewById lookups; a recycled row already
        // carries its holder in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sbaccount_share_login_listview_item_layout, parent, false);
            viewHolder.mRoot = (RelativeLayout) convertView.findViewById(R.id.root);
            viewHolder.mPortrait = (SimpleDraweeView) convertView.findViewById(R.id.portrait);
            viewHolder.mDisplayname = (TextView) convertView.findViewById(R.id.displayname);
            viewHolder.mShareLoginSrc = (TextView) convertView.findViewById(R.id.content);
            viewHolder.mArrow = (BdBaseImageView) convertView.findViewById(R.id.arrow);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ShareStorage.StorageModel model = mDatas.get(position);
        viewHolder.mDisplayname.setText(model.displayname);
        viewHolder.mDisplayname.setTextColor(mContext.getResources().getColor(R.color.account_share_login_dialog_item_displayname));
        // The source line is the prefix string resource, then model.app, then the suffix string
        // resource, joined with no separators added.
        String app = mContext.getResources().getString(R.string.account_share_login_dialog_prefix_text) + model.app + mContext.getResources().getString(R.string.account_share_login_dialog_suffix_text);
        viewHolder.mShareLoginSrc.setText(app);
        viewHolder.mShareLoginSrc.setTextColor(mContext.getResources().getColor(R.color.account_share_login_dialog_item_app));
        // The portrait is loaded from the record's url, parsed into a Uri for the drawee view.
        viewHolder.mPortrait.setImageURI(Uri.parse(model.url));
        viewHolder.mArrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sbaccount_share_login_listview_item_arrow));
        viewHolder.mRoot.setBackground(mContext.getResources().getDrawable(R.drawable.sbaccount_share_login_listview_item_selector));
        return convertView;
    }

    /**
     * Per-row cache of child views, created once per inflated row and reached through the row's
     * tag.
     */
    private class ViewHolder {

        public RelativeLayout mRoot;

        public SimpleDraweeView mPortrait;

        public TextView mDisplayname;

        public TextView mShareLoginSrc;

        public BdBaseImageView mArrow;
    }
}
