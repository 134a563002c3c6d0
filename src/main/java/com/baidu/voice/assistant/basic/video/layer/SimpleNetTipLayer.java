/*
 * A reduced version of NetTipLayer that shows the same tip without the floating-mode check or
 * player callback notifications. The tip view is added to the container only when it is first
 * created; later requests just rebind it. Connectivity handling also requires the app to be in the
 * foreground. It shows a long toast with its own message and restarts playback on Wi-Fi without
 * any error-state handling.
 */
package com.baidu.voice.assistant.basic.video.layer;

import android.view.View;
import android.widget.Toast;

import com.baidu.searchbox.appframework.BdBoxActivityManager;
import com.baidu.searchbox.player.event.VideoEvent;
import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.basic.video.model.BdVideoSeries;
import com.baidu.voice.assistant.basic.video.utils.BdNetUtils;
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast;

/**
 * 跨网提示浮层
 */
public class SimpleNetTipLayer extends NetTipLayer {

    @Override
    public void onControlEventNotify(VideoEvent event) {
        if ("control_event_show_tip".equals(event.getAction())) {
            BdVideoSeries videoSeries = getBindPlayer().getVideoSeries();
            if (videoSeries == null) {
                return;
            }
            // The cache-loading indicator is hidden before the tip is shown, unlike the parent,
            // which does this afterwards.
            sendNetTipsMsg();

            if (mNormalNetTip == null) {
                mNormalNetTip = new NetTipLayer.NetTipsNormal(mContext, this);
                // The container is emptied and filled only on first creation; reuse relies on the
                // view still being its child.
                mNetTipsContainer.removeAllViews();
                mNormalNetTip.getNetTipsView().setVisibility(View.VISIBLE);
                mNetTipsContainer.addView(mNormalNetTip.getNetTipsView());
            }

            mNormalNetTip.onBindNetTipsView(videoSeries);
            mNetTipsContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSystemEventNotify(VideoEvent event) {
        if ("system_event_connect_changed".equals(event.getAction())) {
            // Foreground here means both the app's activities and the player are in the
            // foreground.
            boolean isForeground = BdBoxActivityManager.isForeground() && getBindPlayer().isForeground();
            BdNetUtils.NetStatus netStatus = BdNetUtils.getNetStatus();
            if (netStatus == BdNetUtils.NetStatus.NET_MOBILE && mNetStatus != BdNetUtils.NetStatus.NET_MOBILE) {
                if (getBindPlayer().isPlaying() && getBindPlayer().getDuration() > 0 && isForeground) {
                    String message = mContext.getString(R.string.dxx_video_net_tip_not_wifi);
                    UniversalToast.INSTANCE.showToast(mContext, message, Toast.LENGTH_LONG);
                }
            } else if (netStatus == BdNetUtils.NetStatus.NET_WIFI && mNetStatus != BdNetUtils.NetStatus.NET_WIFI) {
                // INVISIBLE hides the tip, unlike the parent's GONE.
                mNetTipsContainer.setVisibility(View.INVISIBLE);
                if (!getBindPlayer().isStop() && isForeground) {
                    if (getBindPlayer().getPosition() == 0) {
                        getBindPlayer().start();
                    } else {
                        getBindPlayer().resume();
                    }
                }
            }

            // Remembered for every event, so only a change of status triggers the branches above.
            mNetStatus = netStatus;
        }
    }
}
