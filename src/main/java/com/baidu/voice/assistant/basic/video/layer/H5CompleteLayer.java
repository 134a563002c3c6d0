/*
 * Shows an overlay when playback ends. The overlay has a replay button and, in full-screen mode, a
 * title bar. Completion reveals the container and the replay button, and setting data refreshes
 * the title. A switch between half and full mode changes the title bar only after completion. A
 * start event hides the controls, a tip event hides the whole container, and a download update
 * refreshes the download button. Clicking replay resumes the player and hides the controls again.
 * initLayer must run before any event arrives, because the views are assigned there.
 */
package com.baidu.voice.assistant.basic.video.layer;

import android.view.View;
import android.widget.FrameLayout;

import com.baidu.searchbox.player.event.LayerEvent;
import com.baidu.searchbox.player.event.VideoEvent;
import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.basic.video.model.BdVideoSeries;
import com.baidu.voice.assistant.basic.video.ui.BdLayerTitleBarView;
import com.baidu.voice.assistant.basic.video.widget.ImageTextView;

public class H5CompleteLayer extends BasePlayerLayer implements View.OnClickListener, BdLayerTitleBarView.ITitleBarClick {
    public FrameLayout mContainer;
    public ImageTextView mReplayButton;
    public BdLayerTitleBarView mTitleBar;

    public H5CompleteLayer() {
        this.mContainer = new FrameLayout(this.mContext);
    }

    @Override
    public void initLayer() {
        super.initLayer();
        // Inflating into mContainer makes the layout's views children of the view that
        // getContentView returns. Every control starts hidden until playback completes.
        View inflate = View.inflate(this.mContext, R.layout.bd_layer_h5_complete, this.mContainer);
        this.mReplayButton = (ImageTextView) inflate.findViewById(R.id.h5_replay);
        this.mReplayButton.setIconAndTitle(R.drawable.new_player_replay_button_selector, R.string.player_common_replay);
        this.mReplayButton.setTextColor(R.drawable.video_player_quick_share_item);
        this.mReplayButton.setOnClickListener(this);
        this.mReplayButton.setVisibility(View.INVISIBLE);
        this.mTitleBar = (BdLayerTitleBarView) inflate.findViewById(R.id.bd_layer_title);
        this.mTitleBar.setListener(this);
        this.mTitleBar.hideBarrageBtn();
        this.mTitleBar.changeShareBtnVisibility(View.INVISIBLE);
        this.mTitleBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public View getContentView() {
        return this.mContainer;
    }

    @Override
    public void onPlayerEventNotify(VideoEvent videoEvent) {
        super.onPlayerEventNotify(videoEvent);
        // On completion only the replay button is shown. The title bar stays hidden until a
        // full-mode switch arrives while the player is complete.
        if ("player_event_on_complete".equals(videoEvent.getAction())) {
            this.mContainer.setVisibility(View.VISIBLE);
            this.mTitleBar.setVisibility(View.INVISIBLE);
            this.mReplayButton.setVisibility(View.VISIBLE);
        } else if ("player_event_set_data".equals(videoEvent.getAction())) {
            setVideoTitle();
        }
    }

    private void setVideoTitle() {
        BdVideoSeries videoSeries = getBindPlayer().getVideoSeries();
        // If the series or its title is missing, the title bar keeps whatever title it showed
        // before.
        if (videoSeries != null && videoSeries.getTitle() != null) {
            this.mTitleBar.setVideoTitle(videoSeries.getTitle(), 17);
        }
    }

    @Override
    public void onLayerEventNotify(VideoEvent videoEvent) {
        // Both branches need isComplete, so a mode switch during playback leaves the overlay as it
        // is. Only the full-mode switch shows the title bar, and it re-reads the title each time.
        if ("layer_event_switch_half".equals(videoEvent.getAction()) && getBindPlayer().isComplete()) {
            this.mTitleBar.setVisibility(View.INVISIBLE);
            this.mReplayButton.setVisibility(View.VISIBLE);
        } else if ("layer_event_switch_full".equals(videoEvent.getAction()) && getBindPlayer().isComplete()) {
            this.mTitleBar.setVisibility(View.VISIBLE);
            setVideoTitle();
            this.mReplayButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onControlEventNotify(VideoEvent videoEvent) {
        // c stays 65535 when the action matches none of the three strings, which lands in default
        // and does nothing. Each hash branch also checks equals, so an action with a colliding
        // hash is ignored.
        char c = 65535;
        String action = videoEvent.getAction();
        int hashCode = action.hashCode();
        if (hashCode != -333704320) {
            if (hashCode != -76645833) {
                if (hashCode == 723345051 && action.equals("control_event_start")) {
                    c = 0;
                }
            } else if (action.equals("control_event_update_download")) {
                c = 2;
            }
        } else if (action.equals("control_event_show_tip")) {
            c = 1;
        }
        switch (c) {
            case 0:
                // Starting playback hides the children but does not change the container's own
                // visibility.
                this.mTitleBar.setVisibility(View.INVISIBLE);
                this.mReplayButton.setVisibility(View.INVISIBLE);
                return;
            case 1:
                // Hides the whole container, not just its children; completion shows it again.
                this.mContainer.setVisibility(View.INVISIBLE);
                return;
            case 2:
                updateDownLoadStatus();
                return;
            default:
                return;
        }
    }

    private void updateDownLoadStatus() {
        BdVideoSeries videoSeries = getBindPlayer().getVideoSeries();
        // With no series bound, the download button is left unchanged.
        if (videoSeries != null) {
            this.mTitleBar.updateDownloadBtn(videoSeries);
        }
    }

    @Override
    public int[] getSubscribeEvent() {
        return new int[]{4, 3, 2};
    }

    @Override
    public void onBack() {
        getBindPlayer().switchToHalf(2);
    }

    @Override
    public void onBarrageClick(boolean toOpen) {
    }

    @Override
    public void onShareClick() {
    }

    @Override
    public void onDownLoad() {
    }

    @Override
    public void onClick(View view) {
        if (view.equals(this.mReplayButton)) {
            sendEvent(LayerEvent.obtainEvent("layer_event_click_replay"));
            // The layer event is sent before the player resumes, and the controls are hidden right
            // away rather than waiting for a later start event.
            getBindPlayer().resumePlayer(true);
            getBindPlayer().getPlayerCallbackManager().onReplayBtnClick();
            this.mTitleBar.setVisibility(View.INVISIBLE);
            this.mReplayButton.setVisibility(View.INVISIBLE);
        }
    }
}
