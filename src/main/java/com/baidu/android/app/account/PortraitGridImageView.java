/*
 * Shows one selectable avatar cell: a framed image view that loads an avatar from a URI, plus a
 * marker image that appears when the cell is selected. initView inflates the layout and gives the
 * image a placeholder. setData keeps the avatar record and asks it to load itself into this view.
 * setViewPressed switches the selected and unselected styling, and updateTheme refreshes the
 * marker drawable.
 */
package com.baidu.android.app.account;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.android.app.account.utils.AvatarBusinessUtils;
import com.baidu.searchbox.account.R;
import com.baidu.searchbox.account.manager.PortraitDataManager;
import com.baidu.searchbox.skin.NightModeHelper;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 头像选择视图项
 */
public class PortraitGridImageView extends FrameLayout {
    public Context mContext;
    public SimpleDraweeView mIcon; // 头像icon
    public ImageView mIconSelected; // 选中样式
    /**
     * Set only by setData; getIconInfo returns it unchanged, so it stays null until setData is
     * called.
     */
    public PortraitDataManager.HeadPortraitData mPortraitData; // 头像内容信息

    public PortraitGridImageView(Context context) {
        super(context);
        initView(context);
    }

    public PortraitGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PortraitGridImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors go through here, so the child views exist before any setter can run.
     */
    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.sbaccount_head_portrait_setting_image_view, this);

        mIcon = (SimpleDraweeView) findViewById(R.id.head_portrait_image);
        mIconSelected = (ImageView) findViewById(R.id.head_portrait_image_selected);
        // The placeholder is shown until a URI is set and loaded, so an empty cell still shows the
        // default icon.
        if (mContext != null) {
            // 设置默认占位图
            mIcon.getHierarchy().setPlaceholderImage(mContext.getResources()
                    .getDrawable(R.drawable.account_portrait_select_default_icon));
        }
    }

     public void setIcon(String iconUrl) {
         // A null or empty URL is ignored, so the image keeps whatever it showed before, usually
         // the placeholder.
         if (!TextUtils.isEmpty(iconUrl)) {
             mIcon.setImageURI(Uri.parse(iconUrl));
         }
    }

    /**
     * 设置头像内容
     */
    public void setData(PortraitDataManager.HeadPortraitData portraitData) {
        mPortraitData = portraitData;
        // portraitData must not be null, because loadImage is called on it right after it is
        // stored.
        mPortraitData.loadImage(this);
    }

    /**
     * 获取头像信息
     */
    public PortraitDataManager.HeadPortraitData getIconInfo() {
        return mPortraitData;
    }

    public static Uri getUri(int mipmapResId) {
        return Uri.parse("res:///" + mipmapResId);
    }

    /**
     * 选择改变时更新交互样式
     */
    public void setViewPressed(boolean isSelected){
        // Selected styling shows the marker, tints the icon with the item color and applies the
        // highlighted background.
        if (isSelected){
            mIconSelected.setVisibility(View.VISIBLE);
            mIcon.setColorFilter(getResources().getColor(R.color.account_portrait_item_icon_color));
            setBackground(getResources().getDrawable(R.drawable.sbaccount_header_portrait_item_select_bg));
        } else {
            mIconSelected.setVisibility(View.GONE);
            // When unselected, night mode gets the shared night filter; otherwise the tint is
            // cleared so the icon shows its own colors.
            mIcon.setColorFilter(NightModeHelper.getNightModeSwitcherState()? AvatarBusinessUtils.createNightColorFilter() : null);
            setBackground(null);
        }
    }

    /**
     * 主题改变时更新样式
     */
    public void updateTheme() {
        // Reloads the marker drawable from resources so it picks up the current theme's version.
        mIconSelected.setImageDrawable(getResources().getDrawable(R.drawable.sbaccount_head_portrait_default_selector));
    }
}
