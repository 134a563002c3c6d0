/*
 * A centred box that shows, while the position is slid, a direction icon, "position / duration"
 * text in two colours and a horizontal bar. Callers set the colours before setMsg, because setMsg
 * reads them when it builds the text. refreshPositionAndDuration moves the bar separately from the
 * text.
 */
package com.baidu.voice.assistant.basic.video.ui.full;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A box in the middle of the video while the position is slid: direction icon, "position /
 * duration" and a bar.
 */
public class BdVideoSeekbarImageView extends FrameLayout {
    private final LinearLayout mBox;
    private final ImageView mIcon;
    private final TextView mMsg;
    private final ProgressBar mProgress;
    private int mPositionColor = Color.WHITE;
    private int mDurationColor = Color.LTGRAY;

    public BdVideoSeekbarImageView(Context context) {
        super(context);
        mBox = new LinearLayout(context);
        mBox.setOrientation(LinearLayout.VERTICAL);
        mBox.setGravity(Gravity.CENTER);
        mIcon = new ImageView(context);
        mMsg = new TextView(context);
        mMsg.setGravity(Gravity.CENTER);
        // This style attribute makes a determinate horizontal bar, not a spinner.
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mBox.addView(mIcon);
        mBox.addView(mMsg);
        mBox.addView(mProgress, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(mBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setIcon(int res) {
        mIcon.setImageResource(res);
    }

    public void setWidth(int width) {
        // The size is written into the box's existing layout params and takes effect at the next
        // layout pass.
        mBox.getLayoutParams().width = width;
    }

    public void setHeight(int height) {
        mBox.getLayoutParams().height = height;
    }

    public void setBackground(int res) {
        mBox.setBackgroundResource(res);
    }

    public void setPositionColor(int color) {
        mPositionColor = color;
    }

    public void setDurationColor(int color) {
        mDurationColor = color;
    }

    public void setProgressColor(int color) {
        mProgress.setProgressTintList(android.content.res.ColorStateList.valueOf(color));
    }

    public void setMsgFontSize(int px) {
        mMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    /**
     * Example: "01:20" and "05:00" give "01:20 / 05:00", with the first part in the position
     * colour and " / 05:00" in the duration colour.
     */
    public void setMsg(String position, String duration) {
        SpannableStringBuilder text = new SpannableStringBuilder(position);
        text.setSpan(new ForegroundColorSpan(mPositionColor), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = text.length();
        text.append(" / ").append(duration);
        text.setSpan(new ForegroundColorSpan(mDurationColor), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mMsg.setText(text);
    }

    public void refreshPositionAndDuration(int position, int duration) {
        // The max is kept at 1 or more, so a duration of 0 still leaves a usable bar.
        mProgress.setMax(Math.max(duration, 1));
        mProgress.setProgress(position);
    }
}
