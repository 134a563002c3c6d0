/*
 * Builds and drives a video player's bottom control bar, which holds a seek bar and a full-screen
 * toggle button. Incoming player events forward barrage clicks as a barrage edit-view visibility
 * event, show the expand button again after wake-up, and refresh the button icon on status sync.
 * When the panel is shown or hidden, the bar slides in or out in normal-style full screen and
 * switches immediately in every other mode. Clicking the expand button asks the parent
 * ControlLayer to flip between full and half mode. isFullScreen moves the bottom content up or
 * down by changing its margin.
 */
package com.baidu.voice.assistant.basic.video.layer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.searchbox.player.event.LayerEvent;
import com.baidu.searchbox.player.event.VideoEvent;
import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.basic.video.component.BaseBottomBarComponent;
import com.baidu.voice.assistant.basic.video.invoker.InvokerUtils;
import com.baidu.voice.assistant.basic.video.player.BaseVideoPlayer;
import com.baidu.voice.assistant.basic.video.utils.BdVideoAnimationUtils;

public class ControlBottomBarComponent extends BaseBottomBarComponent implements FullScreenConcerned {

    public boolean sIsNeedBubble;
    public ImageView mExpandBtn;
    public RelativeLayout mBottomContent;

    public View mBdLayerBottom;

    /**
     * Converted to pixels once, when the class loads, from 84 dip; the plain variant below uses 42
     * dip.
     */
    public static int CLARITY_PANEL_BOTTOM_MARGIN_BARRAGE = InvokerUtils.di2pi(84);

    public static int CLARITY_PANEL_BOTTOM_MARGIN = InvokerUtils.di2pi(42);

    public ViewGroup mAnchor;

    public boolean mBarrageForceHide = false;

    @Override
    public void initComponent() {
        mContainer = (ViewGroup) View.inflate(getContext(), R.layout.bd_layer_control_bottom_view, null);
        mBdLayerBottom = mContainer.findViewById(R.id.bd_layer_bottom);
        mBottomContent = mContainer.findViewById(R.id.rl_bottom_content);
        mSeekBar = mContainer.findViewById(R.id.layer_seekbar);
        mSeekBar.setSeekBarHolderListener(this);
        mExpandBtn = mContainer.findViewById(R.id.expand_full_button);
        mExpandBtn.setOnClickListener(this);
        // The bar starts invisible, with no animation, until the panel is first shown.
        bottomBarHide(false);
    }

    @Override
    public void onEventNotify(VideoEvent event) {
        super.onEventNotify(event);
        if ("layer_event_barrage_click".equals(event.getAction())) {
            // Extra key 11 holds the visibility flag; if it is absent, unboxing null throws a
            // NullPointerException.
            boolean isVisible = (boolean) event.getExtra(11);
            setDanmakuEditVisibility(isVisible ? View.VISIBLE : View.GONE);
        } else if ("control_event_wake_up_end".equals(event.getAction())) {
            toggleExpandBtnVisible(true);
        } else if ("player_event_on_info".equals(event.getAction())) {
            int what = (int) event.getExtra(1);
        } else if ("control_event_status_sync".equals(event.getAction())) {
            // Re-reads the player's mode so the expand icon matches it even after a mode change
            // made elsewhere.
            boolean isFull = getVideoPlayer().isFullMode();
            onPlayerStyleChanged(isFull);
        }
    }

    private void setDanmakuEditVisibility(int visibility) {
        setDanmakuEditVisibility(visibility, true);
    }

    @Override
    public void onClick(View v) {
        // The cast requires the parent to be a ControlLayer; the requested mode is always the
        // opposite of the current one.
        if (v.equals(mExpandBtn)) {
            ((ControlLayer) mParent).switchPlayerStyle(!getVideoPlayer().isFullMode());
        }
    }

    @Override
    public boolean isNeedInterceptSeek() {
        // Seeking is blocked once playback has completed.
        return getVideoPlayer().isComplete();
    }

    @Override
    public void onLayerRelease() {
        // Detaches the seek bar listener and drops the anchor view, so neither stays referenced
        // after release.
        mSeekBar.setSeekBarHolderListener(null);
        mAnchor = null;
    }

    @Override
    public void togglePanelVisible(boolean show, boolean anim) {
        super.togglePanelVisible(show, anim);
        if (show) {
            onPanelVisible();
        } else {
            onPanelGone();
        }
    }

    private void onPanelGone() {
        // Slides out only in normal-style full screen while the bar is not already invisible; in
        // half mode, for example, it is hidden at once.
        if (getVideoPlayer().isFullMode() && getVideoPlayer().getFullScreenStyle() == BaseVideoPlayer.FULL_STYLE_NORMAL
                && mBdLayerBottom.getVisibility() != View.INVISIBLE) {
            bottomBarHide(true);
        } else {
            bottomBarHide(false);
        }
    }

    private void onPanelVisible() {
        // Slides in only in normal-style full screen; in every other mode it appears immediately.
        if (getVideoPlayer().isFullMode() && getVideoPlayer().getFullScreenStyle() == BaseVideoPlayer.FULL_STYLE_NORMAL) {
            bottomBarShow(true);
        } else {
            bottomBarShow(false);
        }
    }

    private void bottomBarShow(boolean isNeedAnim) {
        if (isNeedAnim) {
            mBdLayerBottom.startAnimation(BdVideoAnimationUtils.getBottomInAnimation());
        } else {
            // Stops any slide that is still running, so the bar shows at its resting position
            // right away.
            mBdLayerBottom.clearAnimation();
        }
        mBdLayerBottom.setVisibility(View.VISIBLE);
    }

    public void bottomBarHide(boolean isNeedAnim) {
        if (isNeedAnim) {
            mBdLayerBottom.startAnimation(BdVideoAnimationUtils.getBottomOutAnimation());
        } else {
            mBdLayerBottom.clearAnimation();
        }
        // INVISIBLE rather than GONE, so the bar keeps its space in the layout.
        mBdLayerBottom.setVisibility(View.INVISIBLE);
    }

    private void setDanmakuEditVisibility(int visibility, boolean needAnim) {
        VideoEvent event = LayerEvent.obtainEvent("layer_event_barrage_editView_visible_status");
        // Extra key 16 is true only for VISIBLE, so both GONE and INVISIBLE send false.
        event.putExtra(16, visibility == View.VISIBLE);
        sendEvent(event);
    }

    public void setExpandBtnVisibility(int visibility) {
        mExpandBtn.setVisibility(visibility);
    }

    public void showBubble(ViewGroup anchor) {
        sIsNeedBubble = true;
        // The anchor is dropped again in onLayerRelease.
        mAnchor = anchor;
    }

    @Override
    public void onPlayerStyleChanged(boolean isFullMode) {
        super.onPlayerStyleChanged(isFullMode);
        if (isFullMode) {
            // Full mode shows the half-screen icon and half mode the full-screen one, so the icon
            // names the mode that a click switches to.
            mExpandBtn.setImageDrawable(getContext().getResources().getDrawable(R.drawable.new_player_half_selector));
        } else {
            mExpandBtn.setImageDrawable(getContext().getResources().getDrawable(R.drawable.new_player_full_selector));
        }
    }

    @Override
    public void wakeUpEnd() {
        super.wakeUpEnd();
        toggleExpandBtnVisible(true);
    }

    public void toggleExpandBtnVisible(boolean isPanelShow) {
        mExpandBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void isFullScreen(boolean isFullScreen) {
        // Full screen gets a 28 dip bottom margin and other modes get none; the content's layout
        // params must be LinearLayout params or the cast fails.
        int bottomMargin = isFullScreen ? InvokerUtils.dip2pix(28) : 0;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBottomContent.getLayoutParams();
        layoutParams.bottomMargin = bottomMargin;
        // Setting the params back is what makes the new margin take effect in the layout.
        mBottomContent.setLayoutParams(layoutParams);
    }
}
