/*
 * Overrides two net-tip handlers. On the show-tip control event, when a video series is bound, it
 * builds the normal tip view once, binds the series to it and shows the container. On connectivity
 * changes it compares the new status with the last one kept in mNetStatus. Moving onto mobile data
 * toasts a warning, and moving onto Wi‑Fi hides the tips and starts or resumes playback.
 */
package com.baidu.voice.assistant.ui.recommend.landing.player.layer

import android.view.View
import com.baidu.searchbox.appframework.BdBoxActivityManager
import com.baidu.searchbox.player.event.VideoEvent
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.basic.video.layer.NetTipLayer
import com.baidu.voice.assistant.basic.video.utils.BdNetUtils
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast

class DXXSimpleNetTipLayer: NetTipLayer() {


    override fun onControlEventNotify(event: VideoEvent) {
        if ("control_event_show_tip" == event.getAction()) {
            val series = bindPlayer.getVideoSeries()
            if (series != null) {
                sendNetTipsMsg()
                // The tip view is created and attached only on the first event; later events just
                // rebind the series.
                if (mNormalNetTip == null) {
                    mNormalNetTip = NetTipLayer.NetTipsNormal(mContext, this)
                    mNetTipsContainer.removeAllViews()
                    val view = mNormalNetTip.getNetTipsView()
                    view.visibility = View.VISIBLE
                    mNetTipsContainer.addView(mNormalNetTip.getNetTipsView())
                }
                mNormalNetTip.onBindNetTipsView(series)
                mNetTipsContainer.visibility = View.VISIBLE
            }
        }
    }

    override fun onSystemEventNotify(event: VideoEvent) {
        if ("system_event_connect_changed" == event.action) {
            // The player counts as on top only when the app is in the foreground and the player
            // also reports being in the foreground.
            val isTop =
                if (BdBoxActivityManager.isForeground()) bindPlayer.isForeground() else false
            val netStatus = BdNetUtils.getNetStatus()
            if (netStatus === BdNetUtils.NetStatus.NET_MOBILE && mNetStatus !== BdNetUtils.NetStatus.NET_MOBILE) {
                // The toast needs active playback with a known positive duration while on top;
                // otherwise the switch only updates the stored status.
                if (bindPlayer.isPlaying && bindPlayer.duration > 0 && isTop) {
                    val notWifiTip = StringBuilder(mContext.getString(R.string.dxx_video_net_tip_not_wifi))
                    UniversalToast.showToast(appContext, notWifiTip.toString())
                }
            } else if (netStatus == BdNetUtils.NetStatus.NET_WIFI && mNetStatus != netStatus) {
                mNetTipsContainer.visibility = View.INVISIBLE
                if (!bindPlayer.isStop && isTop) {
                    // A position of 0 takes start; any other position resumes from where it was.
                    if (bindPlayer.position == 0) {
                        bindPlayer.start()
                    } else {
                        bindPlayer.resume()
                    }
                }
            }
            // Saved on every connect-change event, so repeated identical statuses, e.g. mobile
            // then mobile again, trigger no second toast.
            mNetStatus = netStatus
        }
    }
}
