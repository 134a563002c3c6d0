/*
 * Lays out one row: position text, a weighted BdThumbSeekBar, and duration text, all values in
 * seconds. mDuration sets the bar's max and also picks the time format. Once the duration reaches
 * BdUtilsConstants.HOUR_SECONDS, both labels use the hour form. syncPos changes the duration only
 * when it differs, lets the bar take position and buffer, and copies the bar's progress into the
 * position label. The remaining setters pass styling straight to the bar or the labels.
 */
package com.baidu.voice.assistant.basic.video.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.android.util.math.BdMathUtils;
import com.baidu.voice.assistant.basic.video.interfaces.IVideoSeekBarListener;
import com.baidu.voice.assistant.basic.video.invoker.InvokerUtils;
import com.baidu.voice.assistant.basic.video.ui.full.BdThumbSeekBar;
import com.baidu.voice.assistant.basic.video.utils.BdUtilsConstants;

/**
 * The panel's bottom seek bar: played time, the draggable bar and the total time.
 */
public class BdLayerSeekBar extends LinearLayout {
    private final TextView mPositionView;
    private final TextView mDurationView;
    private final BdThumbSeekBar mSeekBar;
    private int mDuration;

    public BdLayerSeekBar(Context context) {
        this(context, null);
    }

    public BdLayerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mPositionView = timeView(context);
        mDurationView = timeView(context);
        mSeekBar = new BdThumbSeekBar(context, BdThumbSeekBar.STYLE_THUMB);
        int pad = InvokerUtils.dip2pix(8);
        mSeekBar.setPadding(pad, 0, pad, 0);
        addView(mPositionView);
        // Width 0 with weight 1 gives the bar whatever width the two labels leave.
        addView(mSeekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(mDurationView);
        // Both labels read zero until the first sync.
        setPosition(0);
        setDuration(0);
    }

    private static TextView timeView(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        return view;
    }

    private String text(int seconds) {
        // The same duration check decides the format for both labels, so position and total always
        // share it.
        return BdMathUtils.getTextWithSecond(seconds, mDuration >= BdUtilsConstants.HOUR_SECONDS);
    }

    public void setSeekBarHolderListener(IVideoSeekBarListener listener) {
        mSeekBar.setOnSeekBarChangeListener(listener);
    }

    /** In seconds. */
    public void setDuration(int duration) {
        mDuration = duration;
        mSeekBar.setMax(duration);
        // The position label is not reformatted here; it changes format on the next setPosition or
        // syncPos.
        mDurationView.setText(text(duration));
    }

    /** In seconds. */
    public void setPosition(int position) {
        mSeekBar.setProgress(position);
        mPositionView.setText(text(position));
    }

    public void syncPos(int position, int duration, int buffer) {
        // The duration is set only when it changes, which avoids relabelling on every sync.
        if (duration != mDuration) {
            setDuration(duration);
        }
        mSeekBar.syncPos(position, duration, buffer);
        // The label takes the bar's progress, not the position argument, so it shows the value the
        // bar accepted.
        mPositionView.setText(text(mSeekBar.getProgress()));
    }

    /** Full screen shows the times larger. */
    public void switchToFull() {
        mPositionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mDurationView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }

    public void switchToHalf() {
        mPositionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mDurationView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    }

    public void setSeekBarProgressColor(int color) {
        mSeekBar.setProgressColor(color);
    }

    public void setSeekBarProgressBackground(int color) {
        mSeekBar.setProgressBackgroundColor(color);
    }

    public void setSeekBarBufferColor(int color) {
        mSeekBar.setBufferColor(color);
    }

    public void setSeekBarProgressHeight(int height) {
        mSeekBar.setProgressHeight(height);
    }

    public void setDurationViewMarginRight(int margin) {
        // The cast works because addView in the constructor gave the view LinearLayout parameters.
        LayoutParams lp = (LayoutParams) mDurationView.getLayoutParams();
        lp.rightMargin = margin;
        mDurationView.setLayoutParams(lp);
    }

    public void setSeekBarIcon(int thumbRes, int pressedThumbRes) {
        // The getDrawable overload that takes a theme needs API 21 or newer.
        mSeekBar.setThumb(getResources().getDrawable(thumbRes, null), getResources().getDrawable(pressedThumbRes, null));
    }
}
