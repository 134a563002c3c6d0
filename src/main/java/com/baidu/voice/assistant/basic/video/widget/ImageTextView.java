/*
 * A vertical, centred pair of an icon above a line of text, set together from resources. The text
 * colour is resolved as a colour state list, so pressed or disabled states can change it.
 */
package com.baidu.voice.assistant.basic.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An icon above a word, used as a button (e.g. "replay").
 */
public class ImageTextView extends LinearLayout {
    private final ImageView mIcon;
    private final TextView mTitle;

    public ImageTextView(Context context) {
        this(context, null);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mIcon = new ImageView(context);
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        addView(mIcon);
        addView(mTitle);
    }

    public void setIconAndTitle(int iconRes, int titleRes) {
        mIcon.setImageResource(iconRes);
        mTitle.setText(titleRes);
    }

    /** The colour (or colour list) resource of the word. */
    public void setTextColor(int colorRes) {
        // The resource is resolved against the current theme, so theme attributes in a colour
        // selector are applied.
        mTitle.setTextColor(getResources().getColorStateList(colorRes, getContext().getTheme()));
    }
}
