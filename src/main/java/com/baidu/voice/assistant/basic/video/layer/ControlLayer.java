/*
 * Builds the video player's control panel from child components and shows or hides it in response
 * to control, player and layer events. setupComponent fills the inherited component list in a
 * fixed order and keeps references to the background, titles, bottom bar and mute button for later
 * calls. A WAKE_UP message on the inherited handler ends a wake-up phase. Switching to half screen
 * while mIsWakeStart is set starts wake-up on every component and schedules that message 2000 ms
 * later, and a touch-down cancels it. Full-screen changes reach only components that implement
 * FullScreenConcerned.
 */
package com.baidu.voice.assistant.basic.video.layer;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.player.event.LayerEvent;
import com.baidu.searchbox.player.event.VideoEvent;
import com.baidu.voice.assistant.basic.video.component.AbsLayerComponent;
import com.baidu.voice.assistant.basic.video.component.MuteBtnComponent;
import com.baidu.voice.assistant.basic.video.component.VideoControlBackground;
import com.baidu.voice.assistant.basic.video.component.VideoControlFullTitle;
import com.baidu.voice.assistant.basic.video.component.VideoControlHalfTitle;
import com.baidu.voice.assistant.basic.video.component.VideoControlPlayBtn;
import com.baidu.voice.assistant.basic.video.component.VolumeControlComponent;
import com.baidu.voice.assistant.basic.video.player.BaseVideoPlayer;
import com.baidu.voice.assistant.basic.video.utils.VideoNotchUtils;

/**
 * 获取简单的操作 view
 */
public class ControlLayer extends AbsNewControlLayer {
    public static final String TAG = "ControlLayer";

    /**
     * Message code used on the inherited handler; removeWakeUpMsg and wakeUpEnd drop pending
     * copies, and handleLayerMessage ends wake-up when one arrives.
     */
    public static final int WAKE_UP = 0;

    public VideoControlBackground mVideoControlBackground;

    public VideoControlHalfTitle mVideoControlHalfTitle;

    public VideoControlFullTitle mVideoControlFullTitle;

    public ControlBottomBarComponent mControlBottomBarComponent;

    public MuteBtnComponent mMuteBtnComponent;

    /**
     * Read only on a switch to half screen; cleared by wakeUpEnd and by a touch-down, so a later
     * half switch does not restart wake-up.
     */
    public boolean mIsWakeStart = false;

    /**
     * Set true on every switch to half screen, and set false on a switch to full only for the
     * landscape full style; other full styles leave it as it was.
     */
    public boolean mPanelEnable = true;


    @Override
    public void setupComponent() {
        // Components are added in this order: background, half title, full title, play button,
        // bottom bar, mute button, volume, then any special ones.
        mVideoControlBackground = new VideoControlBackground();
        addComponent(mVideoControlBackground);
        mVideoControlHalfTitle = new VideoControlHalfTitle();
        addComponent(mVideoControlHalfTitle);
        mVideoControlFullTitle = new VideoControlFullTitle();
        addComponent(mVideoControlFullTitle);

        addComponent(new VideoControlPlayBtn());
        addBottomBarComponent();
        addMuteBtnComponent();
        addComponent(new VolumeControlComponent());

        // Called last, so components added by an override come after all built-in ones; the
        // version here adds nothing.
        addSpecialComponent();
    }

    public void addSpecialComponent() {
    }

    /**
     * showBubble calls through mControlBottomBarComponent, so it relies on this field being
     * assigned here.
     */
    public void addBottomBarComponent() {
        mControlBottomBarComponent = new ControlBottomBarComponent();
        addComponent(mControlBottomBarComponent);
    }

    public void addMuteBtnComponent() {
        mMuteBtnComponent = new MuteBtnComponent();
        addComponent(mMuteBtnComponent);
    }

    @Override
    public View getContentView() {
        return mContainer;
    }

    @Override
    public int[] getSubscribeEvent() {
        // 订阅的事件类型
        return new int[]{4, 2, 3, 5, 1};
    }

    @Override
    public void onControlEventNotify(VideoEvent event) {
        super.onControlEventNotify(event);
        if ("control_event_start".equals(event.getAction())) {
            togglePanelVisible(false);
        } else if ("control_event_pause".equals(event.getAction())) {
            // The panel is forced visible only when extra 11 equals 2; any pending wake-up end and
            // auto-dismiss are cancelled so it stays shown while paused.
            if (event.getIntExtra(11) == 2) {
                removeWakeUpMsg();
                togglePanelVisible(true);
                clearDismissPanelMsg();
            }
        } else if ("control_event_resume".equals(event.getAction())) {
            // On resume the panel hides again after the inherited PANEL_HIDE_DELAY_TIME.
            dismissPanelDelay(PANEL_HIDE_DELAY_TIME);
        }
    }

    public void removeWakeUpMsg() {
        mHandler.removeMessages(WAKE_UP);
    }

    /**
     * 唤醒开始
     */
    private void wakeUpStart() {
        for (AbsLayerComponent component : mComponents) {
            component.wakeUpStart();
        }
    }

    /**
     * 唤醒结束
     */
    private void wakeUpEnd() {
        // Dropping any queued WAKE_UP first means a pending message cannot run this a second time.
        mHandler.removeMessages(WAKE_UP);
        for (AbsLayerComponent component : mComponents) {
            component.wakeUpEnd();
        }
        mIsWakeStart = false;
    }

    @Override
    public void handleLayerMessage(Message msg) {
        super.handleLayerMessage(msg);
        if (msg.what == WAKE_UP) {
            wakeUpEnd();
            togglePanelVisible(false);
        }
    }

    /**
     * 根据是否全屏刷新组件状态
     */
    public void notifyFullScreenState(boolean isFullScreen) {
        // Components that do not implement FullScreenConcerned are skipped.
        for (AbsLayerComponent btnComponent : mComponents) {
            if (btnComponent instanceof FullScreenConcerned) {
                ((FullScreenConcerned) btnComponent).isFullScreen(isFullScreen);
            }
        }
    }

    @Override
    public void onLayerRelease() {
        super.onLayerRelease();
    }

    @Override
    public void onPlayerEventNotify(VideoEvent event) {
        super.onPlayerEventNotify(event);
        if ("player_event_detach".equals(event.getAction())) {
            togglePanelVisible(false);
        } else if ("player_event_on_error".equals(event.getAction())) {
            togglePanelVisible(false);
        }

    }

    @Override
    public void onLayerEventNotify(VideoEvent event) {
        super.onLayerEventNotify(event);
        switch (event.getAction()) {
            case "layer_event_switch_half":
                mPanelEnable = true;
                // Notch padding is reset for half screen, the counterpart of
                // setPaddingForFullScreen on the full switch.
                VideoNotchUtils.resetPadding(this);
                togglePanelVisible(false);
                // The half branch sends this event with extra 16 set to false; the full branch
                // sends the same event with no extra.
                VideoEvent barrageEvent = LayerEvent.obtainEvent("layer_event_barrage_editView_visible_status");
                barrageEvent.putExtra(16, false);
                sendEvent(barrageEvent);
                if (mIsWakeStart) {
                    wakeUpStart();
                    // Removing before sending leaves one WAKE_UP queued, so the 2000 ms count
                    // restarts from this switch.
                    mHandler.removeMessages(WAKE_UP);
                    mHandler.sendEmptyMessageDelayed(WAKE_UP, 2000);
                }
                break;
            case "layer_event_switch_full":
                if (getBindPlayer().getFullScreenStyle() == BaseVideoPlayer.FULL_STYLE_LANDSCAPE) {
                    mPanelEnable = false;
                }
                setPaddingForFullScreen();
                // Visibility comes from isPanelVisibleForSwitchFull, which returns false here, so
                // the panel is hidden unless a subclass overrides it.
                togglePanelVisible(isPanelVisibleForSwitchFull());
                sendEvent(LayerEvent.obtainEvent("layer_event_barrage_editView_visible_status"));
                dismissMuteBubble();
                break;
            case "layer_event_touch_down":
                mHandler.removeMessages(WAKE_UP);
                // The timer is cancelled without calling wakeUpEnd, so components get no wakeUpEnd
                // callback on this path.
                mIsWakeStart = false;
        }
    }

    public void dismissMuteBubble() {
        // 横竖屏切换 销毁 mute 提示气泡
    }

    public void setPaddingForFullScreen() {
        VideoNotchUtils.setPaddingForFullScreen(this);
    }

    public VideoControlHalfTitle getHalfTitleComponent() {
        return mVideoControlHalfTitle;
    }

    public boolean isPanelVisibleForSwitchFull() {
        return false;
    }

    /**
     * The mode switches only if the player is not already in the requested mode, so repeated calls
     * do nothing; the argument 1 is passed in both directions.
     */
    public void switchPlayerStyle(boolean isFull) {
        if (isFull) {
            if (!getBindPlayer().isFullMode()) {
                getBindPlayer().switchToFull(1);
            }
        } else {
            if (getBindPlayer().isFullMode()) {
                getBindPlayer().switchToHalf(1);
            }
        }
    }

    public void showBubble(ViewGroup container) {
        mControlBottomBarComponent.showBubble(container);
    }

    public void updateClarity() {
        // 更新清晰度
    }

    public void sycVideoTitle() {
        // Guarded so calls made before setupComponent has created the component do nothing.
        if (mVideoControlHalfTitle != null) {
            mVideoControlHalfTitle.sycVideoTitle();
        }
    }

    public void setNeedShowControlBg(boolean need) {
        if (mVideoControlBackground != null) {
            mVideoControlBackground.setNeedShow(need);
        }
    }
}
