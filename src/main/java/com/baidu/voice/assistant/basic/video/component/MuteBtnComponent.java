/*
 * Builds a 36dp icon button pinned to the bottom-right of the panel, hidden until the panel shows.
 * The icon comes from a four-slot table, using the custom ids when set and the defaults otherwise.
 * The slot is chosen by the player's mute state and full-screen mode. Redraws always read the
 * state from the player, not from the button. Playback completion hides the button until the panel
 * is shown again.
 */
package com.baidu.voice.assistant.basic.video.component;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.searchbox.player.event.LayerEvent;
import com.baidu.searchbox.player.event.VideoEvent;
import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.basic.video.invoker.InvokerUtils;

/**
 * Sound on/off button in the corner of the control panel. A tap flips the player's mute state,
 * which every player shares, and tells the other layers.
 */
public class MuteBtnComponent extends AbsLayerComponent implements View.OnClickListener {
    public ImageView mMuteBtn;
    /** Icons: half screen sound on, half screen muted, full screen muted, full screen sound on. */
    public int[] mMuteResIds;
    /**
     * The slot order must match setMuteResIds' parameters and the indexes read in
     * updateMuteIconImg.
     */
    public int[] mDefaultResIds = {R.mipmap.ic_mute_open, R.mipmap.ic_mute_close,
            R.mipmap.ic_mute_close, R.mipmap.ic_mute_open};

    @Override
    public void initComponent() {
        mMuteBtn = new ImageView(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(InvokerUtils.dip2pix(36), InvokerUtils.dip2pix(36));
        lp.gravity = Gravity.BOTTOM | Gravity.END;
        lp.rightMargin = InvokerUtils.dip2pix(10);
        lp.bottomMargin = InvokerUtils.dip2pix(40);
        mMuteBtn.setLayoutParams(lp);
        mMuteBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mMuteBtn.setOnClickListener(this);
        mMuteBtn.setVisibility(View.GONE);
        // The player may not be bound yet; in that case mute and full mode both read as false and
        // slot 0 is shown.
        updateMuteIconImg(getVideoPlayer() != null && getVideoPlayer().isPlayerMute());
    }

    @Override
    public View getContentView() {
        return mMuteBtn;
    }

    public void setMuteResIds(int halfOn, int halfOff, int fullOff, int fullOn) {
        mMuteResIds = new int[]{halfOn, halfOff, fullOff, fullOn};
        // Redraws at once only when the view exists and a player is bound; otherwise the new ids
        // take effect on the next update.
        refresh();
    }

    public void setMuteDefaultResIds(int halfOn, int halfOff, int fullOff, int fullOn) {
        mDefaultResIds = new int[]{halfOn, halfOff, fullOff, fullOn};
        refresh();
    }

    private void refresh() {
        if (mMuteBtn != null && getVideoPlayer() != null) {
            updateMuteIconImg(getVideoPlayer().isPlayerMute());
        }
    }

    public void updateMuteIconImg(boolean mute) {
        if (mMuteBtn == null) {
            return;
        }
        // Custom ids, once set, always win over the defaults.
        int[] ids = mMuteResIds != null ? mMuteResIds : mDefaultResIds;
        boolean full = getVideoPlayer() != null && getVideoPlayer().isFullMode();
        // Slots are 0 half-screen sound on, 1 half-screen muted, 2 full-screen muted and 3
        // full-screen sound on; for example, muted in full screen picks ids[2].
        int res = full ? (mute ? ids[2] : ids[3]) : (mute ? ids[1] : ids[0]);
        mMuteBtn.setImageResource(res);
    }

    @Override
    public void onClick(View v) {
        // The new state is the inverse of the player's current one. The icon is set directly
        // instead of waiting for the sync event.
        boolean mute = !getVideoPlayer().isPlayerMute();
        getVideoPlayer().setGlobalMuteMode(mute);
        updateMuteIconImg(mute);
        // Extra key 1 carries the new mute flag to whoever handles this event.
        VideoEvent event = LayerEvent.obtainEvent("action_mute_sync_to_all_player");
        event.putExtra(1, mute);
        sendEvent(event);
    }

    @Override
    public void togglePanelVisible(boolean visible, boolean animation) {
        super.togglePanelVisible(visible, animation);
        // Visibility follows the panel. On show, the icon is refreshed because mute or screen mode
        // may have changed while the button was hidden.
        mMuteBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            updateMuteIconImg(getVideoPlayer().isPlayerMute());
        }
    }

    @Override
    public void onEventNotify(VideoEvent event) {
        String action = event.getAction();
        // A mode switch changes which icon pair applies, and the sync event may come from another
        // button, so all three cases redraw from the player's state.
        if ("layer_event_switch_full".equals(action) || "layer_event_switch_half".equals(action)
                || "action_mute_sync_to_all_player".equals(action)) {
            updateMuteIconImg(getVideoPlayer().isPlayerMute());
        } else if ("player_event_on_complete".equals(action)) {
            // The button stays hidden until the next togglePanelVisible(true).
            mMuteBtn.setVisibility(View.GONE);
        }
    }
}
