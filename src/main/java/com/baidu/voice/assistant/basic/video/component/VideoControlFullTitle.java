/*
 * Builds and drives the full-screen title bar of the video player, a title bar view that starts
 * invisible and reports its back, download, barrage and share clicks back to this component.
 * Player events and panel toggles decide when the bar appears. Completion, errors and
 * network-error layers reveal it in full mode, and switching to half hides it. Set-data and
 * update-download events refresh its title, download button and share button from the series's
 * selected video. setParent must receive an AbsNewControlLayer, because barrage clicks are
 * forwarded to that parent as well as broadcast.
 */
package com.baidu.voice.assistant.basic.video.component;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.searchbox.player.constants.PlayerStatus;
import com.baidu.searchbox.player.event.LayerEvent;
import com.baidu.searchbox.player.event.VideoEvent;
import com.baidu.voice.assistant.basic.video.helper.BarrageLayerController;
import com.baidu.voice.assistant.basic.video.layer.AbsNewControlLayer;
import com.baidu.voice.assistant.basic.video.layer.BasePlayerLayer;
import com.baidu.voice.assistant.basic.video.model.BdVideo;
import com.baidu.voice.assistant.basic.video.model.BdVideoSeries;
import com.baidu.voice.assistant.basic.video.player.BaseVideoPlayer;
import com.baidu.voice.assistant.basic.video.ui.BdLayerTitleBarView;

import java.lang.ref.WeakReference;

public class VideoControlFullTitle extends AbsLayerComponent implements BdLayerTitleBarView.ITitleBarClick {
    public BdLayerTitleBarView mFullVideoTitle;
    public AbsNewControlLayer mAbsControlLayer;
    public WeakReference<Activity> mActivityWeakViewReference;

    public VideoControlFullTitle() {
    }

    @Override
    public void initComponent() {
        mFullVideoTitle = new BdLayerTitleBarView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mFullVideoTitle.setLayoutParams(layoutParams);
        // Starting INVISIBLE matters: the hide path in togglePanelVisible only acts when
        // visibility is not INVISIBLE, so a bar that was never shown is left alone. Download and
        // share start hidden until updateDownLoadStatus applies the selected video's share flag.
        mFullVideoTitle.setVisibility(View.INVISIBLE);
        mFullVideoTitle.setListener(this);
        mFullVideoTitle.setDownloadBtnVisible(false);
        mFullVideoTitle.changeShareBtnVisibility(View.GONE);
    }

    @Override
    public View getContentView() {
        return mFullVideoTitle;
    }

    @Override
    public void onEventNotify(VideoEvent event) {
        // These end-of-playback and error cases use show(false, true), unlike the show(true,
        // !isPlaying) call in togglePanelVisible, and only in full mode.
        if ("player_event_on_complete".equals(event.getAction()) || "player_event_on_error".equals(event.getAction()) || "layer_event_net_error_show"
                .equals(event.getAction())) {
            if (getVideoPlayer().isFullMode()) {
                mFullVideoTitle.show(false, true);
            }
        } else if ("player_event_set_data".equals(event.getAction())) {
            updateDownLoadStatus();
        } else if ("layer_event_switch_half".equals(event.getAction())) {
            mFullVideoTitle.hide(false);
        } else if ("layer_event_barrage_disable".equals(event.getAction())) {
            boolean isAutoShow = (boolean) event.getExtra(12);
            BarrageLayerController controller = (BarrageLayerController) event.getExtra(13);
        } else if ("layer_event_switch_full".equals(event.getAction())) {
            // Entering full screen while playing leaves the panel alone; a paused or stopped
            // player gets the panel shown with immediately set to false.
            if (getVideoPlayer().isPlaying()) {
                return;
            }
            togglePanelVisible(true, false);
        } else if ("control_event_update_download".equals(event.getAction())) {
            updateDownLoadStatus();
        }
    }

    public void updateDownLoadStatus() {
        // Without a series nothing is refreshed and the bar keeps its previous title. The download
        // button is refreshed from the series alone, but title and share need a selected video.
        BdVideoSeries videoSeries = getVideoPlayer().getVideoSeries();
        if (videoSeries == null) {
            return;
        }
        mFullVideoTitle.updateDownloadBtn(videoSeries);
        if (videoSeries.getSelectedVideo() != null) {
            // The title size comes from the series in pixels, not from the video.
            mFullVideoTitle.setVideoTitle(videoSeries.getSelectedVideo().getTitle(), videoSeries.getTitleSizePx());
            setupShareBtn(videoSeries.getSelectedVideo().getShowShare());
        }
    }

    public void showBatteryAndTime(boolean isShow) {
        mFullVideoTitle.showBatteryAndTime(isShow);
    }

    private void setupShareBtn(boolean showShareBtn) {
        mFullVideoTitle.changeShareBtnVisibility(showShareBtn ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setParent(BasePlayerLayer parent) {
        super.setParent(parent);
        // The cast throws ClassCastException for any other BasePlayerLayer, and onBarrageClick
        // depends on mAbsControlLayer being set here.
        mAbsControlLayer = (AbsNewControlLayer) parent;
    }

    @Override
    public void onBack() {
        getVideoPlayer().switchToHalf(2);
    }

    @Override
    public void onDownLoad() {
        BdVideoSeries series = getVideoPlayer().getVideoSeries();
        // A download needs a selected video; without one the activity reference is not captured
        // either.
        if (series == null || series.getSelectedVideo() == null) {
            return;
        }
        // The activity is captured weakly on the first valid click and reused on later clicks.
        if (mActivityWeakViewReference == null) {
            mActivityWeakViewReference = new WeakReference<Activity>(getVideoPlayer().getActivity());
        }

        String dlinkUrl = null;
        // A non-empty series vid takes precedence over the selected video's play URL.
        if (!TextUtils.isEmpty(series.getVid())) {
            dlinkUrl = series.getVid();
        } else {
            BdVideo video = series.getSelectedVideo();
            if (video != null) {
                dlinkUrl = video.getPlayUrl();
            }
        }
    }

    @Override
    public void onBarrageClick(boolean toOpen) {
        // Extra key 11 carries toOpen; the event is broadcast through sendEvent and also delivered
        // straight to the parent control layer.
        VideoEvent event = LayerEvent.obtainEvent("layer_event_barrage_click");
        event.putExtra(11, toOpen);
        sendEvent(event);
        mAbsControlLayer.onLayerEventNotify(event);
    }

    @Override
    public void onShareClick() {

    }

    @Override
    public void togglePanelVisible(boolean isShow, boolean immediately) {
        // The base toggle runs first, whatever the player mode.
        super.togglePanelVisible(isShow, immediately);
        if (isShow) {
            // Only full mode with FULL_STYLE_NORMAL touches the bar; other full styles and half
            // mode leave it as is.
            if (getVideoPlayer().isFullMode() && getVideoPlayer().getFullScreenStyle() == BaseVideoPlayer.FULL_STYLE_NORMAL) {
                mFullVideoTitle.show(true, !getVideoPlayer().isPlaying());
            }
        } else {
            if (getVideoPlayer().isFullMode() && getVideoPlayer().getFullScreenStyle() == BaseVideoPlayer.FULL_STYLE_NORMAL) {
                // 正在播放时自动隐藏titlebar
                if (mFullVideoTitle.getVisibility() != View.INVISIBLE && getVideoPlayer().isPlaying()) {
                    mFullVideoTitle.hide(true);
                }
            }
        }
    }

    @Override
    public void onPlayerStatusChanged(PlayerStatus curStatus, PlayerStatus preStatus) {
        super.onPlayerStatusChanged(curStatus, preStatus);
        // After completion shows the bar, a restart to PLAYING in full mode hides it again unless
        // the control layer is currently shown.
        if (curStatus == PlayerStatus.PLAYING && getVideoPlayer().isFullMode()) {
            // 控制层未显示时隐藏titlebar
            if (mParent instanceof AbsNewControlLayer) {
                if (!((AbsNewControlLayer) mParent).isShow()) {
                    mFullVideoTitle.hide(true);
                }
            }
        }
    }

    public void setVideoTitle(String title, int titleSize) {
        mFullVideoTitle.setVideoTitle(title, titleSize);
    }

    public void setVideoTitleTopPadding(int padding) {
        mFullVideoTitle.setVideoTitleTopPadding(padding);
    }

    public void setVideoTitleBackIcon(int drawableRes) {
        mFullVideoTitle.setBackIcon(drawableRes);
    }

    public void setBackBtnMargins(int left, int right, int top, int bottom) {
        mFullVideoTitle.setBackBtnMargins(left, right, top, bottom);
    }

    public void setBackBtnPadding(int left, int right, int top, int bottom) {
        mFullVideoTitle.setBackBtnPadding(left, right, top, bottom);
    }

    public void setBackBtnSize(int height, int width) {
        mFullVideoTitle.setBackBtnSize(height, width);
    }

    /**
     * Does nothing if called before initComponent has created the view.
     */
    public void setDownloadBtnVisible(boolean downloadBtnVisible) {
        if (mFullVideoTitle != null) {
            mFullVideoTitle.setDownloadBtnVisible(downloadBtnVisible);
        }
    }

    public void forceHideBarrage() {
        // Same guard as the download setter, for calls before initComponent.
        if (mFullVideoTitle != null) {
            mFullVideoTitle.setBarrageForceHide();
        }
    }

}
