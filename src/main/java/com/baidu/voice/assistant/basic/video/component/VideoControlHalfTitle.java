/*
 * Shows the video's title as white, two-line, ellipsized text over the half-screen player and
 * hides it in full screen. getContentView creates a new TextView on each call and stores it in
 * mVideoTitle, so it must run before any event, toggle or wake-up touches that field. Set-data
 * events load the selected video's text, pixel size and bold face. Switching back to half re-shows
 * the title only when the video asks for one. Every path to visibility goes through showTitle, and
 * so through isNeedShowTitle, which subclasses can override to keep the title hidden.
 */
package com.baidu.voice.assistant.basic.video.component;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.android.util.devices.DeviceUtil;
import com.baidu.searchbox.player.event.VideoEvent;
import com.baidu.voice.assistant.basic.video.invoker.InvokerUtils;
import com.baidu.voice.assistant.basic.video.model.BdVideoSeries;

public class VideoControlHalfTitle extends AbsLayerComponent {
    public TextView mVideoTitle;

    @Override
    public View getContentView() {
        mVideoTitle = new TextView(getContext());
        mVideoTitle.setEllipsize(TextUtils.TruncateAt.END);
        mVideoTitle.setMaxLines(2);
        mVideoTitle.setLineSpacing(InvokerUtils.dip2pix(3.0f), 1.0f);
        mVideoTitle.setTextColor(0xFFFFFFFF);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margins are 9dp on top and 15dp on each side; at a density of 2.0 that is 18px and
        // 30px.
        layoutParams.topMargin = DeviceUtil.ScreenInfo.dp2px(getContext(), 9);
        layoutParams.rightMargin = DeviceUtil.ScreenInfo.dp2px(getContext(), 15);
        layoutParams.leftMargin = DeviceUtil.ScreenInfo.dp2px(getContext(), 15);
        mVideoTitle.setLayoutParams(layoutParams);
        return mVideoTitle;
    }

    @Override
    public void onEventNotify(VideoEvent event) {
        if ("player_event_set_data".equals(event.getAction())) {
            setVideoTitle();
        } else if ("layer_event_switch_full".equals(event.getAction())) {
            hideTitle();
        } else if ("layer_event_switch_half".equals(event.getAction())) {
            // Returning to half shows the title only when a series and selected video exist and
            // getShowTitle is true.
            if (needShowTitle()) {
                showTitle();
            }
        } else if ("control_event_wake_up_start".equals(event.getAction())) {
            showTitle();
        }
    }

    @Override
    public void togglePanelVisible(boolean isShow, boolean immediately) {
        super.togglePanelVisible(isShow, immediately);
        // 仅在半屏且面板显示时显示标题
        boolean show = !getVideoPlayer().isFullMode() && isShow;
        if (!show) {
            hideTitle();
        } else {
            showTitle();
        }
    }

    private boolean needShowTitle() {
        BdVideoSeries series = getVideoPlayer().getVideoSeries();
        return series != null && series.getSelectedVideo() != null && series.getSelectedVideo().getShowTitle();
    }

    private void setVideoTitle() {
        BdVideoSeries series = getVideoPlayer().getVideoSeries();
        // A missing series or video hides the title but keeps the old text. A video that opts out
        // also gets its text emptied by clearHalfTitle, so a later show displays nothing stale.
        if (series == null || series.getSelectedVideo() == null) {
            hideTitle();
        } else if (series.getSelectedVideo().getShowTitle()) {
            showTitle();
            mVideoTitle.setText(series.getSelectedVideo().getTitle());
            // COMPLEX_UNIT_PX applies the series size as raw pixels, with no scaled-density
            // conversion.
            mVideoTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, series.getTitleSizePx());
            mVideoTitle.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            clearHalfTitle();
        }
    }

    /**
     * Refreshes only the text; size, typeface and visibility are untouched, and nothing happens
     * without a selected video.
     */
    public void sycVideoTitle() {
        BdVideoSeries series = getVideoPlayer().getVideoSeries();
        if (series != null && series.getSelectedVideo() != null) {
            mVideoTitle.setText(series.getSelectedVideo().getTitle());
        }
    }

    @Override
    public void wakeUpStart() {
        super.wakeUpStart();
        // Shows the title without checking full mode or the video's getShowTitle; only
        // isNeedShowTitle can block it.
        showTitle();
    }

    @Override
    public void wakeUpEnd() {
        super.wakeUpEnd();
        hideTitle();
    }

    private void hideTitle() {
        // GONE also frees the title's layout space, unlike INVISIBLE.
        mVideoTitle.setVisibility(View.GONE);
    }

    private void showTitle() {
        if (isNeedShowTitle()) {
            mVideoTitle.setVisibility(View.VISIBLE);
        }
    }

    public void clearHalfTitle() {
        hideTitle();
        // TextView treats null text as empty.
        mVideoTitle.setText(null);
    }

    @Override
    public void initComponent() {
    }

    /**
     * Returning true means every showTitle call makes the title visible.
     */
    public boolean isNeedShowTitle() {
        // 子类可覆写以控制标题是否显示
        return true;
    }

}
