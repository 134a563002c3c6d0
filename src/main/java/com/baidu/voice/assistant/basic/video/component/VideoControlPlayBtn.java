/*
 * Provides a centered play/pause button layered over a video player. initComponent builds an
 * ImageView that shows a PlayDrawable icon and starts it GONE. Clicks drive the player, while
 * status changes and broadcast video events keep the icon and the button's visibility in step with
 * playback. togglePanelVisible shows or hides the button along with the control panel, with a
 * delay in normal full-screen mode. initComponent must run before any handler, since the handlers
 * dereference mPlayBtn and mPlayDrawable.
 */
package com.baidu.voice.assistant.basic.video.component;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.searchbox.player.constants.PlayerStatus;
import com.baidu.searchbox.player.event.VideoEvent;
import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.basic.video.invoker.InvokerUtils;
import com.baidu.voice.assistant.basic.video.player.BaseVideoPlayer;
import com.baidu.voice.assistant.basic.video.widget.PlayDrawable;

public class VideoControlPlayBtn extends AbsLayerComponent implements View.OnClickListener {

    /**
     * The button returned as this component's content view; created in initComponent.
     */
    public ImageView mPlayBtn;
    /**
     * Icon shared by every handler, which switches it between play and pause states.
     */
    public PlayDrawable mPlayDrawable;

    public VideoControlPlayBtn() {
        super();
    }

    @Override
    public void onClick(View v) {
        // A playing player pauses, a paused one resumes, and any other state calls start.
        if (getVideoPlayer().isPlaying()) {
            getVideoPlayer().pauseInternal(true);
            onPause();
        } else if (getVideoPlayer().isPause()) {
            getVideoPlayer().resume();
            onResume();
        } else {
            getVideoPlayer().start();
        }

        // The icon is toggled after every branch; later status callbacks set an explicit state.
        mPlayDrawable.toggle(true);
    }

    /**
     * Empty hooks called from onClick after a pause or resume, left for subclasses to override.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    @Override
    public View getContentView() {
        return mPlayBtn;
    }

    @Override
    public void onPlayerStatusChanged(PlayerStatus newStatus, PlayerStatus oldStatus) {
        // PREPARING and PREPARED count as playing, so the pause icon shows before playback begins;
        // any other status shows the play icon.
        if (newStatus == PlayerStatus.PLAYING ||
                newStatus == PlayerStatus.PREPARED ||
                newStatus == PlayerStatus.PREPARING) {
            mPlayDrawable.switchToIconState(PlayDrawable.IconState.PAUSE_STATE);
        } else {
            mPlayDrawable.switchToIconState(PlayDrawable.IconState.PLAY_STATE);
        }
    }

    @Override
    public void onEventNotify(VideoEvent event) {
        if ("player_event_on_info".equals(event.getAction())) {
            // The cast needs extra key 1 to hold an Integer.
            int what = (int) event.getExtra(1);
            // Both codes force the pause icon and set the drawable on the button again.
            if (what == 904 || what == 956) {
                mPlayDrawable.switchToIconState(PlayDrawable.IconState.PAUSE_STATE);
                mPlayBtn.setImageDrawable(mPlayDrawable);
            } else if (702 == what) {
                // buffering finished
                if (getVideoPlayer().isPlaying()) {
                    mPlayDrawable.switchToIconState(PlayDrawable.IconState.PAUSE_STATE);
                }
                getVideoPlayer().getPlayerCallbackManager().onBufferEnd();
            }
        } else if ("layer_event_double_click".equals(event.getAction())) {
            // Extra key 6 holds the playing state after a double click.
            boolean playing = (boolean) event.getExtra(6);
            if (playing) {
                mPlayDrawable.switchToIconState(PlayDrawable.IconState.PAUSE_STATE);
            } else {
                mPlayDrawable.switchToIconState(PlayDrawable.IconState.PLAY_STATE);
            }
        } else if ("control_event_pause".equals(event.getAction())) {
            mPlayDrawable.switchToIconState(PlayDrawable.IconState.PLAY_STATE);

        } else if ("control_event_resume".equals(event.getAction())) {
            mPlayDrawable.switchToIconState(PlayDrawable.IconState.PAUSE_STATE);

        } else if ("control_event_start".equals(event.getAction())) {
            // A start hides a visible button as INVISIBLE rather than GONE.
            if (mPlayBtn.getVisibility() == View.VISIBLE) {
                mPlayBtn.setVisibility(View.INVISIBLE);
            }
        } else if ("control_event_status_sync".equals(event.getAction())) {
            // Reads the parent's bound player, so a paused player gets the play icon and any other
            // state gets the pause icon.
            mPlayDrawable.switchToIconState(
                    mParent.getBindPlayer().isPause() ? PlayDrawable.IconState.PLAY_STATE :
                            PlayDrawable.IconState.PAUSE_STATE);
        } else if ("player_event_on_complete".equals(event.getAction())) {
            mPlayBtn.setVisibility(View.INVISIBLE);

        } else if ("control_event_wake_up_end".equals(event.getAction())) {
            mPlayBtn.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void initComponent() {
        mPlayBtn = new ImageView(getContext());
        // A 42dp square, centered in a FrameLayout parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                InvokerUtils.dip2pix(42.0F), InvokerUtils.dip2pix(42.0F));
        params.gravity = Gravity.CENTER;

        mPlayDrawable = new PlayDrawable();
        mPlayBtn.setLayoutParams(params);
        Drawable drawable = getContext().getResources()
                .getDrawable(R.drawable.video_player_playbtn_bg);
        mPlayBtn.setBackground(drawable);
        mPlayBtn.setImageDrawable(mPlayDrawable);
        mPlayBtn.setOnClickListener(this);
        mPlayBtn.setVisibility(View.GONE);
    }

    @Override
    public void togglePanelVisible(final boolean visible, boolean anim) {
        if (getVideoPlayer().isFullMode() &&
                getVideoPlayer().getFullScreenStyle() == BaseVideoPlayer.FULL_STYLE_NORMAL) {
            // The change is posted 200 ms later, and posts run in order. For example, a show
            // followed by a hide within that window ends GONE.
            mPlayBtn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (visible) {
                        mPlayBtn.setVisibility(View.VISIBLE);
                    } else {
                        mPlayBtn.setVisibility(View.GONE);
                    }
                }
            }, 200L);

        } else {
            // A show, animated or not, makes the button visible. A hide leaves it GONE.
            if (visible) {
                mPlayBtn.setVisibility(View.VISIBLE);
            } else {
                mPlayBtn.setVisibility(View.GONE);
            }
        }
    }
}
