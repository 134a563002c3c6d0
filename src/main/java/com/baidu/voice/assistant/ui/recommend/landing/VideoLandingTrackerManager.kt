/*
 * Keeps at most one VideoLandingTracker per video player in one shared map, where callers create,
 * look up and remove it by the same player. Every method locks on this object. A second create for
 * an already tracked player is ignored, so the first tracker keeps its open mode, template info
 * and src id.
 */
package com.baidu.voice.assistant.ui.recommend.landing

import android.util.ArrayMap

import com.baidu.voice.assistant.basic.video.player.BaseVideoPlayer
import com.baidu.voice.assistant.ui.recommend.landing.model.LandingTplInfo

object VideoLandingTrackerManager {

    private val trackerList = ArrayMap<BaseVideoPlayer, VideoLandingTracker>()

    fun create(player: BaseVideoPlayer?, openModeFrom: String? = null, tplInfo: LandingTplInfo? = null, srcId: String? = null): Unit = synchronized(this) {
        val playerTemp = player ?: return
        if (trackerList.containsKey(playerTemp)) return
        val tracker = VideoLandingTracker()
        tracker.apply {
            this.openModeFrom = openModeFrom
            mTplInfo = tplInfo
            src_id = srcId
        }
        trackerList[playerTemp] = tracker
    }

    fun get(player: BaseVideoPlayer?): VideoLandingTracker? = synchronized(this) {
        val playerTemp = player ?: return null
        if (!trackerList.containsKey(playerTemp)) return null
        trackerList[playerTemp]
    }

    fun remove(player: BaseVideoPlayer?): Unit = synchronized(this) {
        trackerList.remove(player)
    }

}
