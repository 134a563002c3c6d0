/*
 * Shows a prompt over the video player when playback would use a mobile network, and reacts to
 * connectivity changes. A "control_event_show_tip" control event lazily builds a NetTipsNormal,
 * places its view in a FrameLayout that serves as the layer's content view, and binds the series
 * data to it before making it visible. The tip's continue button calls back into confirmPlayVideo,
 * which hides the container. Playback starting, completion or certain info codes also hide the
 * container. Connectivity events are compared with the last remembered mNetStatus, so toasts and
 * restarts fire only on an actual transition to mobile or Wi-Fi.
 */
package com.baidu.voice.assistant.basic.video.layer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.android.ext.widget.toast.UniversalToast;
import com.baidu.android.util.math.BdMathUtils;
import com.baidu.android.util.sp.PreferenceUtils;
import com.baidu.searchbox.player.constants.PlayerStatus;
import com.baidu.searchbox.player.event.LayerEvent;
import com.baidu.searchbox.player.event.VideoEvent;
import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.basic.video.model.BdVideoSeries;
import com.baidu.voice.assistant.basic.video.model.SeriesUtils;
import com.baidu.voice.assistant.basic.video.utils.BdNetUtils;
import com.baidu.voice.assistant.basic.video.utils.VideoPlayerSpUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 跨网提示浮层
 */
public class NetTipLayer extends BasePlayerLayer {

    public static final String NET_TIPS_FREESHOW = "free_show";
    public static final String NET_TIPS_FREECLK = "free_clk";
    public static final String NET_TIPS_TOASTSHOW = "toast_show";
    public static final String NET_TIPS_TOASTCLK = "toast_clk";
    public static final String NET_TIPS_ONE_WEEK_KEY = "net_tips_one_week";

    public static final int NET_TIPS_TYPE_NORMAL = 0;
    public static final int NET_TIPS_TYPE_MOBILE2WIFI = 2;
    public static final int NET_TIPS_TYPE_WIFI2MOBILE = 3;

    /**
     * Last observed network status, overwritten at the end of every connectivity event; starting
     * from NET_DOWN makes the first mobile or Wi-Fi event count as a transition.
     */
    public BdNetUtils.NetStatus mNetStatus = BdNetUtils.NetStatus.NET_DOWN;

    /**
     * Always the layer's content view; it holds at most the one tip view and stays GONE until a
     * tip is requested.
     */
    public FrameLayout mNetTipsContainer;
    public INetTip mCurrentNetTip;
    public NetTipsNormal mNormalNetTip;

    public NetTipLayer () {
        super();
        this.mNetTipsContainer = new FrameLayout(this.mContext);
        this.mNetTipsContainer.setVisibility(View.GONE);
    }

    @Override
    public View getContentView () {
        return mNetTipsContainer;
    }

    @Override
    public void onControlEventNotify(VideoEvent event) {
        // Tip requests are ignored while the player is in floating mode or has no video series.
        if ("control_event_show_tip".equals(event.getAction()) && !getBindPlayer().isFloatingMode()) {
            BdVideoSeries videoSeries = getBindPlayer().getVideoSeries();
            if (videoSeries == null) {
                return;
            }
            // The tip is created once and reused across shows until onLayerRelease drops it.
            if (mNormalNetTip == null) {
                mNormalNetTip = new NetTipsNormal(mContext, this);
            }
            mCurrentNetTip = mNormalNetTip;

            if (mCurrentNetTip == null) {
                mNetTipsContainer.removeAllViews();
                mNetTipsContainer.setVisibility(View.GONE);
            } else {
                // 容器中不是当前提示视图时重新添加
                if (mNetTipsContainer.getChildAt(0) != mCurrentNetTip.getNetTipsView()) {
                    mNetTipsContainer.removeAllViews();
                    mNetTipsContainer.addView(mCurrentNetTip.getNetTipsView());
                }
                // The tip is bound before the container becomes visible, so the duration text is
                // already current when it appears.
                mCurrentNetTip.getNetTipsView().setVisibility(View.VISIBLE);
                mCurrentNetTip.onBindNetTipsView(videoSeries);
                mNetTipsContainer.setVisibility(View.VISIBLE);
                // After the callbacks report the panel as shown, sendNetTipsMsg asks other layers
                // to hide their cache-loading indicator so it does not sit over the tip.
                getBindPlayer().getPlayerCallbackManager().onPanelVisibilityChanged(true);
                getBindPlayer().getPlayerCallbackManager().onLayerShow(NetTipLayer.this);
                sendNetTipsMsg();
            }
        }
    }

    public void clickFreeBtn(String url) {}

    /**
     * Invoked by the tip's continue button; the click event goes out to other layers before the
     * container is hidden.
     */
    public void confirmPlayVideo() {
        sendEvent(LayerEvent.obtainEvent("layer_event_click_net_tip"));
        mNetTipsContainer.setVisibility(View.GONE);
        setPlayWithoutWifi(true);
    }

    /**
     * 立即播放视频
     */
    private void immediatePlayVideo() {
        getBindPlayer().doPlay();
        bottomToast3G(mContext.getString(R.string.video_net_tip_size_toast));
    }

    private void bottomToast3G(String message) {
        // The toast text is the network prefix string with the given message appended, e.g. prefix
        // + the remaining-size text on a switch to mobile.
        StringBuilder builder = new StringBuilder(getAppContext().getString(R.string.player_message_network_3g));
        builder.append(message);
        UniversalToast.makeText(getAppContext(), builder).showToastBottom();
    }

    public void sendNetTipsMsg() {
        sendEvent(LayerEvent.obtainEvent("layer_event_hide_cache_loading"));
    }

    @Override
    public void onPlayerStatusChanged(PlayerStatus newStatus, PlayerStatus oldStatus) {
        super.onPlayerStatusChanged(newStatus, oldStatus);
        if (newStatus == PlayerStatus.PLAYING) {
            // Only visibility changes here; the tip view stays in the container for the next show.
            mNetTipsContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlayerEventNotify(VideoEvent event) {
        if (event.getAction() != null) {
            switch (event.getAction()) {
                case "player_event_on_info":
                    // The info code is read from extra key 1 and cast to int; only the two codes
                    // below hide the tip.
                    int extra = (int) event.getExtra(1);
                    if (extra == 904 || extra == 956) {
                        // 收到这两种 info 码时隐藏提示
                        mNetTipsContainer.setVisibility(View.GONE);
                    }
                    break;
                case "player_event_on_complete":
                    mNetTipsContainer.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void onLayerEventNotify(VideoEvent event) {
        // Orientation events are forwarded only once a tip exists.
        if (this.mCurrentNetTip != null) {
            if ("layer_event_switch_full".equals(event.getAction())) {
                this.mCurrentNetTip.switchScreenDirection(true);
            } else if ("layer_event_switch_half".equals(event.getAction())) {
                this.mCurrentNetTip.switchScreenDirection(false);
            }
        }
    }

    @Override
    public int[] getSubscribeEvent() {
        return new int[] {2, 4, 1, 3};
    }

    @Override
    public void onSystemEventNotify(VideoEvent event) {
        if ("system_event_connect_changed".equals(event.getAction())) {
            BdNetUtils.NetStatus netStatus = BdNetUtils.getNetStatus();
            // On a switch to mobile, playback is not paused; a toast appears only if the player is
            // playing, knows a positive duration and is in the foreground.
            if (netStatus == BdNetUtils.NetStatus.NET_MOBILE && mNetStatus != BdNetUtils.NetStatus.NET_MOBILE) {
                if (getBindPlayer().isPlaying() && getBindPlayer().getDuration() > 0 && getBindPlayer().isForeground()) {
                    bottomToast3G(mContext.getString(R.string.video_net_tip_rest_size));
                }
            } else if (netStatus == BdNetUtils.NetStatus.NET_WIFI && mNetStatus != BdNetUtils.NetStatus.NET_WIFI) {
                mNetTipsContainer.setVisibility(View.GONE);
                if (getBindPlayer().isForeground() && !getBindPlayer().isStop()) {
                    if (getBindPlayer().isError()) {
                        getBindPlayer().resumeFromError();
                    } else if (getBindPlayer().getPosition() == 0) {
                        getBindPlayer().start();
                    } else {
                        getBindPlayer().resume();
                    }
                    UniversalToast.makeText(getAppContext(), R.string.player_message_network_wifi).showToastBottom();
                }
            }
            // Stored even when no branch ran, so repeated events with an unchanged status do
            // nothing.
            mNetStatus = netStatus;
        }
    }

    @Override
    public void onLayerRelease() {
        super.onLayerRelease();
        // Clearing both references makes the next tip request inflate a fresh view.
        mNormalNetTip = null;
        mCurrentNetTip = null;
    }

    /**
     * Contract for a tip: it supplies its view, fills that view from a series, and adapts to full
     * or half screen.
     */
    public interface INetTip {
        public View getNetTipsView();

        public void onBindNetTipsView(BdVideoSeries videoSeries);

        public void switchScreenDirection(boolean fullScreen);
    }

    /**
     * Inflates its layout once in the constructor; onBindNetTipsView only updates text, visibility
     * and the click listener.
     */
    public static class NetTipsNormal implements INetTip {
        public Context mContext;

        public NetTipLayer mNetTipLayer;
        public TextView mNetTipsSize;
        public TextView mNetTipsDuration;
        public TextView mNetTips;
        public TextView mNetTipsDivide;
        public Button mContinuePlay;
        public ViewGroup mNetTipsView;

        public NetTipsNormal(Context ctx, NetTipLayer tipLayer) {
            mContext = ctx;
            mNetTipLayer = tipLayer;
            onCreateNetTipsView();
        }


        private void onCreateNetTipsView () {
            // Inflated without a parent; the layer adds it to the container later.
            mNetTipsView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.bd_embeded_net_tips_layout, null);
            mNetTipsDuration = (TextView) mNetTipsView.findViewById(R.id.tv_net_duration);
            mNetTipsSize = (TextView) mNetTipsView.findViewById(R.id.tv_net_size);
            mNetTipsDivide = (TextView) mNetTipsView.findViewById(R.id.tv_net_divide);
            mNetTips = (TextView) mNetTipsView.findViewById(R.id.tv_net_tips);
            mContinuePlay = (Button) mNetTipsView.findViewById(R.id.bt_continue_play);
        }

        @Override
        public View getNetTipsView() {
            return mNetTipsView;
        }

        @Override
        public void onBindNetTipsView(BdVideoSeries video) {
            String reminder = mContext.getResources().getString(R.string.not_wifi_tips);
            String durationStr = null;

            int duration = SeriesUtils.getDuration(video);
            List clarityUrls = video.getClarityUrlList();
            // A negative duration or an empty or missing clarity list hides the duration, size and
            // divider views. Otherwise the duration text is the resource prefix followed by
            // BdMathUtils.getTextWithSecond(duration, false).
            if (duration < 0 || clarityUrls == null || clarityUrls.size() <= 0) {
                mNetTipsDivide.setVisibility(View.GONE);
                mNetTipsSize.setVisibility(View.GONE);
                mNetTipsDuration.setVisibility(View.GONE);
            } else {
                durationStr = mContext.getResources().getString(R.string.video_net_tip_duration) + BdMathUtils.getTextWithSecond(duration, false);
                mNetTipsDuration.setText(durationStr);
                mNetTipsDivide.setVisibility(View.VISIBLE);
                mNetTipsSize.setVisibility(View.VISIBLE);
                mNetTipsDuration.setVisibility(View.VISIBLE);
            }

            mNetTips.setText(reminder);
            // A new listener is set on every bind, replacing the previous one.
            mContinuePlay.setOnClickListener(new ContinueClickListener());
        }

        @Override
        public void switchScreenDirection(boolean isFullScreen) {
        }

        private class ContinueClickListener implements View.OnClickListener{

            @Override
            public void onClick(View view) {
                mNetTipLayer.confirmPlayVideo();
            }
        }
    }

    /**
     * 是否已超过记录的过期时间
     * @return 当前时间晚于记录的过期时间时为 true
     */
    private boolean isExceedSevenDays() {
        // With nothing stored the default 0 is used, so the result is true at any current time.
        long date = PreferenceUtils.getLong(getExceedSevenDaysKey(), 0);
        boolean isExceedSevenDay = System.currentTimeMillis() > date;
        return isExceedSevenDay;
    }

    /**
     * 将过期时间设为若干天后的 23:59:59
     */
    private void setTimeAfterSevenDays() {

        // The day count is stored as a string; a missing value gives "7" and an unparsable one
        // falls back to 7.
        String string = VideoPlayerSpUtil.getInstance().getString("video_net_tip_period_days", "7");

        int period;

        try {
            period = Integer.parseInt(string);
        } catch (Exception e) {
            period = 7;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        // Today counts as the first day. Period 7 adds 6 days and then sets 23:59:59, so the time
        // falls at the end of the seventh day. A period of 0 or less gives today at 23:59:59. The
        // millisecond field keeps its current value.
        if (period > 0) {
            period--;
        } else {
            period= 0;
        }
        calendar.add(Calendar.DATE, period);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        PreferenceUtils.setLong(getExceedSevenDaysKey(), calendar.getTimeInMillis());
    }

    /**
     * 获得过期的key
     * @return 存储过期时间的key
     */
    public String getExceedSevenDaysKey () {
        // Preference key under which setTimeAfterSevenDays stores the expiry time and
        // isExceedSevenDays reads it.
        return NET_TIPS_ONE_WEEK_KEY;
    }

    /**
     * 设置是否可以无wifi播放
     */
    public void setPlayWithoutWifi(boolean playWithoutWifi) {
    }
}
