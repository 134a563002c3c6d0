/*
 * Builds a horizontal bar in code: a 40dp back icon, a single-line title taking the free width,
 * three padded text buttons and a clock that starts hidden. Taps on the four controls all go to
 * one ITitleBarClick. The bar keeps the barrage on/off state itself and passes on the new value.
 * show and hide fade the whole bar over 200 ms and set its visibility. The other methods adjust
 * one child's visibility, enabled state, size or spacing.
 */
package com.baidu.voice.assistant.basic.video.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.basic.video.invoker.InvokerUtils;
import com.baidu.voice.assistant.basic.video.model.BdVideoSeries;

/**
 * The full-screen player's title bar: back button, title, bullet-comment, download and share
 * buttons, and the clock.
 */
public class BdLayerTitleBarView extends LinearLayout implements View.OnClickListener {
    /** What the title bar's buttons do. */
    public interface ITitleBarClick {
        void onBack();

        void onBarrageClick(boolean toOpen);

        void onShareClick();

        void onDownLoad();
    }

    private final ImageView mBackBtn;
    private final TextView mTitle;
    private final TextView mBarrageBtn;
    private final TextView mDownloadBtn;
    private final TextView mShareBtn;
    private final TextView mTimeView;
    private ITitleBarClick mListener;
    /**
     * Starts false and changes only on a barrage tap.
     */
    private boolean mBarrageOn;
    /**
     * Set once by setBarrageForceHide and never cleared here; it only records the state for
     * callers.
     */
    private boolean mBarrageForceHide;

    public BdLayerTitleBarView(Context context) {
        this(context, null);
    }

    public BdLayerTitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mBackBtn = new ImageView(context);
        mBackBtn.setImageResource(R.mipmap.ic_full_screen_back);
        mBackBtn.setContentDescription(context.getString(R.string.video_title_back));
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mBarrageBtn = button(context, R.string.video_title_barrage);
        mDownloadBtn = button(context, R.string.video_title_download);
        mShareBtn = button(context, R.string.video_title_share);
        mTimeView = new TextView(context);
        mTimeView.setTextColor(Color.WHITE);
        // The clock stays hidden until showBatteryAndTime(true).
        mTimeView.setVisibility(GONE);
        int size = InvokerUtils.dip2pix(40);
        addView(mBackBtn, new LayoutParams(size, size));
        // Width 0 with weight 1 gives the title the space the other children leave, and long
        // titles end with an ellipsis.
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(mBarrageBtn);
        addView(mDownloadBtn);
        addView(mShareBtn);
        addView(mTimeView);
        mBackBtn.setOnClickListener(this);
        mBarrageBtn.setOnClickListener(this);
        mDownloadBtn.setOnClickListener(this);
        mShareBtn.setOnClickListener(this);
    }

    private static TextView button(Context context, int textRes) {
        TextView view = new TextView(context);
        view.setText(textRes);
        view.setTextColor(Color.WHITE);
        int pad = InvokerUtils.dip2pix(8);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    public void setListener(ITitleBarClick listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, taps are dropped and the barrage state does not flip.
        if (mListener == null) {
            return;
        }
        if (v == mBackBtn) {
            mListener.onBack();
        } else if (v == mBarrageBtn) {
            // The state flips before the call, so toOpen is the state after the tap; the first tap
            // passes true.
            mBarrageOn = !mBarrageOn;
            mListener.onBarrageClick(mBarrageOn);
        } else if (v == mDownloadBtn) {
            mListener.onDownLoad();
        } else if (v == mShareBtn) {
            mListener.onShareClick();
        }
    }

    /** Shows the bar; stay keeps it shown even when the clock is off. */
    public void show(boolean animate, boolean stay) {
        // Fades in only from a hidden bar, so repeated calls do not restart the animation.
        if (animate && getVisibility() != VISIBLE) {
            AlphaAnimation in = new AlphaAnimation(0f, 1f);
            in.setDuration(200);
            startAnimation(in);
        }
        setVisibility(VISIBLE);
        // With stay and a visible clock, the clock text is set to the current HH:mm; otherwise it
        // keeps its last value.
        if (stay && mTimeView.getVisibility() == VISIBLE) {
            mTimeView.setText(DateFormat.format("HH:mm", System.currentTimeMillis()));
        }
    }

    public void hide(boolean animate) {
        // Fades out only from a visible bar.
        if (animate && getVisibility() == VISIBLE) {
            AlphaAnimation out = new AlphaAnimation(1f, 0f);
            out.setDuration(200);
            startAnimation(out);
        }
        // INVISIBLE rather than GONE keeps the bar's space in the layout, so neighbouring views do
        // not shift.
        setVisibility(INVISIBLE);
    }

    public void setVideoTitle(String title, int textSizePx) {
        mTitle.setText(title);
        // The size is in raw pixels, not sp, so callers pass a converted value.
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
    }

    /** Top padding of the title, from a dimension resource. */
    public void setVideoTitleTopPadding(int dimenRes) {
        // Only the top padding changes; the other sides keep their current values.
        mTitle.setPadding(mTitle.getPaddingLeft(), getResources().getDimensionPixelSize(dimenRes),
                mTitle.getPaddingRight(), mTitle.getPaddingBottom());
    }

    public void changeShareBtnVisibility(int visibility) {
        mShareBtn.setVisibility(visibility);
    }

    public void setDownloadBtnVisible(boolean visible) {
        mDownloadBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Download is offered only for a series that has a video address. */
    public void updateDownloadBtn(BdVideoSeries series) {
        // A null series or an empty address disables the button, but it stays visible.
        mDownloadBtn.setEnabled(series != null && !TextUtils.isEmpty(series.getVideoUrl()));
    }

    public void hideBarrageBtn() {
        mBarrageBtn.setVisibility(GONE);
    }

    /**
     * Hides the button and records that; nothing in this view shows it again.
     */
    public void setBarrageForceHide() {
        mBarrageForceHide = true;
        hideBarrageBtn();
    }

    public boolean isBarrageForceHide() {
        return mBarrageForceHide;
    }

    public void showBatteryAndTime(boolean show) {
        mTimeView.setVisibility(show ? VISIBLE : GONE);
        if (show) {
            // Written once in 24-hour HH:mm; the text does not update on its own.
            mTimeView.setText(DateFormat.format("HH:mm", System.currentTimeMillis()));
        }
    }

    public void setBackIcon(int drawableRes) {
        mBackBtn.setImageResource(drawableRes);
    }

    public void setBackBtnMargins(int left, int right, int top, int bottom) {
        LayoutParams lp = (LayoutParams) mBackBtn.getLayoutParams();
        // setMargins takes left, top, right, bottom, while this method's parameters come in left,
        // right, top, bottom order.
        lp.setMargins(left, top, right, bottom);
        mBackBtn.setLayoutParams(lp);
    }

    /** A negative value keeps that side's padding. */
    public void setBackBtnPadding(int left, int right, int top, int bottom) {
        // Parameters come in left, right, top, bottom order and are reordered for setPadding.
        // Example: (-1, 0, 5, -1) keeps the left and bottom padding, sets right to 0 and top to 5.
        mBackBtn.setPadding(left < 0 ? mBackBtn.getPaddingLeft() : left, top < 0 ? mBackBtn.getPaddingTop() : top,
                right < 0 ? mBackBtn.getPaddingRight() : right, bottom < 0 ? mBackBtn.getPaddingBottom() : bottom);
    }

    /** Size of the back button, from dimension resources. */
    public void setBackBtnSize(int heightRes, int widthRes) {
        LayoutParams lp = (LayoutParams) mBackBtn.getLayoutParams();
        // Both arguments are dimension resource ids resolved to pixels; height comes first in the
        // parameter list.
        lp.height = getResources().getDimensionPixelSize(heightRes);
        lp.width = getResources().getDimensionPixelSize(widthRes);
        mBackBtn.setLayoutParams(lp);
    }
}
