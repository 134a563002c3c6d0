/*
 * Adds a white text view at the top centre, 20dp down, hidden at start. On
 * layer_event_adjust_volume it fills the video_volume_percent string with the event's value and
 * shows it. action_adjust_volume_complete hides it again.
 */
package com.baidu.voice.assistant.basic.video.component;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.searchbox.player.event.VideoEvent;
import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.basic.video.invoker.InvokerUtils;

/**
 * Shows the volume while the user slides it on the video; it goes away when the slide ends.
 */
public class VolumeControlComponent extends AbsLayerComponent {
    public TextView mVolumeView;

    @Override
    public void initComponent() {
        mVolumeView = new TextView(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        lp.topMargin = InvokerUtils.dip2pix(20);
        mVolumeView.setLayoutParams(lp);
        mVolumeView.setTextColor(Color.WHITE);
        // Hidden until the first volume event arrives.
        mVolumeView.setVisibility(View.GONE);
    }

    @Override
    public View getContentView() {
        return mVolumeView;
    }

    @Override
    public void onEventNotify(VideoEvent event) {
        if ("layer_event_adjust_volume".equals(event.getAction())) {
            // Extra key 20 holds the value, which is put into the string as given, without
            // scaling.
            mVolumeView.setText(getContext().getString(R.string.video_volume_percent, event.getIntExtra(20)));
            mVolumeView.setVisibility(View.VISIBLE);
        } else if ("action_adjust_volume_complete".equals(event.getAction())) {
            mVolumeView.setVisibility(View.GONE);
        }
    }
}
