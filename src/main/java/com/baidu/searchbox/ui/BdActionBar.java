package com.baidu.searchbox.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The title bar on top of the framework's screens: a left zone (back image and a title, "Back" by
 * default), the title in the middle and a text button on the right.
 */
public class BdActionBar extends RelativeLayout {

    /** Colour scheme of the bar. */
    public enum ActionbarTemplate {
        WHITE_TITLE_TEMPLATE,
        BALCK_TITLE_TEMPLATE
    }

    private final LinearLayout mLeftZone;
    private final ImageView mLeftZoneImage;
    private final TextView mLeftTitle;
    private final TextView mTitle;
    private final TextView mRightTxtZone1;

    public BdActionBar(Context context) {
        this(context, null);
    }

    public BdActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = dp(12);
        setMinimumHeight(dp(48));

        mLeftZone = new LinearLayout(context);
        mLeftZone.setOrientation(LinearLayout.HORIZONTAL);
        mLeftZone.setGravity(Gravity.CENTER_VERTICAL);
        mLeftZone.setPadding(padding, 0, padding, 0);
        mLeftZoneImage = new ImageView(context);
        mLeftZoneImage.setVisibility(GONE);
        mLeftZone.addView(mLeftZoneImage);
        mLeftTitle = new TextView(context);
        mLeftTitle.setText("Back");
        mLeftTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mLeftZone.addView(mLeftTitle);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(mLeftZone, leftParams);

        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitle.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTitle, titleParams);

        mRightTxtZone1 = new TextView(context);
        mRightTxtZone1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mRightTxtZone1.setGravity(Gravity.CENTER);
        mRightTxtZone1.setPadding(padding, 0, padding, 0);
        mRightTxtZone1.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(mRightTxtZone1, rightParams);

        setTemplate(ActionbarTemplate.WHITE_TITLE_TEMPLATE);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** Applies the colours of the template: dark text on white, or white text on dark. */
    public void setTemplate(ActionbarTemplate template) {
        boolean dark = template == ActionbarTemplate.BALCK_TITLE_TEMPLATE;
        setBackgroundColor(dark ? 0xFF1F1F1F : Color.WHITE);
        int text = dark ? Color.WHITE : 0xFF1F1F1F;
        mTitle.setTextColor(text);
        mLeftTitle.setTextColor(text);
        if (mRightTxtZone1.getTextColors() == null || !mRightTxtZone1.getTextColors().isStateful()) {
            mRightTxtZone1.setTextColor(text);
        }
    }

    public void setTitle(int resId) {
        mTitle.setText(resId);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setLeftZonesVisibility(int visibility) {
        mLeftZone.setVisibility(visibility);
    }

    /** Shows or hides the left zone's first view, its image. */
    public void setLeftFirstViewVisibility(boolean visible) {
        mLeftZoneImage.setVisibility(visible && mLeftZoneImage.getDrawable() != null ? VISIBLE : GONE);
    }

    /** The left zone's image; 0 removes it, leaving the left title alone. */
    public void setLeftZoneImageSrc(int resId) {
        if (resId == 0) {
            mLeftZoneImage.setImageDrawable(null);
            mLeftZoneImage.setVisibility(GONE);
        } else {
            mLeftZoneImage.setImageResource(resId);
            mLeftZoneImage.setVisibility(VISIBLE);
        }
    }

    public void setLeftTitle(String title) {
        mLeftTitle.setText(title);
    }

    public void setLeftZoneOnClickListener(View.OnClickListener listener) {
        mLeftZone.setOnClickListener(listener);
    }

    public void setRightTxtZone1Visibility(int visibility) {
        mRightTxtZone1.setVisibility(visibility);
    }

    public void setRightTxtZone1Text(int resId) {
        mRightTxtZone1.setText(resId);
    }

    public void setRightTxtZone1TextColorList(ColorStateList colors) {
        if (colors != null) {
            mRightTxtZone1.setTextColor(colors);
        }
    }

    public void setRightTxtZone1OnClickListener(View.OnClickListener listener) {
        mRightTxtZone1.setOnClickListener(listener);
    }

    /** Whether the right text button takes clicks; it looks disabled while it does not. */
    public void setRightTxtZone1Clickable(boolean clickable) {
        mRightTxtZone1.setEnabled(clickable);
        mRightTxtZone1.setClickable(clickable);
    }

    /** The bar has no options menu of its own, so there is nothing to open or close. */
    public boolean toggleMenu() {
        return false;
    }

    public void dismissMenu() {
    }
}
