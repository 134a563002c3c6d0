/*
 * Puts a full-size black container with centred retry text over the player, hidden until
 * player_event_on_error. It hides again when the player prepares or gets new data, or when a
 * control event starts or resumes playback. A tap hides it, tells the other layers
 * layer_event_click_retry and asks the bound player to resume from the error.
 */
package com.baidu.voice.assistant.basic.video.layer;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.searchbox.player.event.LayerEvent;
import com.baidu.searchbox.player.event.VideoEvent;
import com.baidu.voice.assistant.R;

/**
 * Shown over the video when it fails to play; a tap tries again.
 */
public class ErrorLayer extends BasePlayerLayer implements View.OnClickListener {
    public FrameLayout mContainer;
    public TextView mRetryView;

    @Override
    public void initLayer() {
        mContainer = new FrameLayout(mContext);
        mContainer.setBackgroundColor(Color.BLACK);
        mRetryView = new TextView(mContext);
        mRetryView.setText(R.string.video_play_error_retry);
        mRetryView.setTextColor(Color.WHITE);
        mRetryView.setGravity(Gravity.CENTER);
        mRetryView.setOnClickListener(this);
        mContainer.addView(mRetryView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // Hidden until an error event arrives.
        mContainer.setVisibility(View.GONE);
    }

    @Override
    public View getContentView() {
        return mContainer;
    }

    @Override
    public int[] getSubscribeEvent() {
        return new int[]{2, 4};
    }

    @Override
    public void onPlayerEventNotify(VideoEvent event) {
        if ("player_event_on_error".equals(event.getAction())) {
            mContainer.setVisibility(View.VISIBLE);
        } else if ("player_event_on_prepared".equals(event.getAction())
                || "player_event_set_data".equals(event.getAction())) {
            mContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onControlEventNotify(VideoEvent event) {
        if ("control_event_start".equals(event.getAction()) || "control_event_resume".equals(event.getAction())) {
            mContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Hidden before resuming, so the layer does not depend on a later event to clear it.
        mContainer.setVisibility(View.GONE);
        sendEvent(LayerEvent.obtainEvent("layer_event_click_retry"));
        getBindPlayer().resumeFromError();
    }
}
