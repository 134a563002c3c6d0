/*
 * Plays one mini video in a looping player and remembers how far each video got, keyed by its vid.
 * setVideoSeries saves the outgoing series' position, loads the stored position of the incoming
 * one and points the task at the current clarity URL. onPrepared then seeks to that position, and
 * stop saves it again. controlLayer is assigned only in setupLayers, so setupLayers must have run
 * before setVideoSeries or stop use it.
 */
package com.baidu.voice.assistant.ui.recommend.landing.player

import android.content.Context
import android.view.View
import com.baidu.searchbox.player.layer.BaseKernelLayer
import com.baidu.voice.assistant.basic.video.cache.HistoryUtils
import com.baidu.voice.assistant.basic.video.layer.ErrorLayer
import com.baidu.voice.assistant.basic.video.model.BdVideoSeries
import com.baidu.voice.assistant.basic.video.player.BaseVideoPlayer
import com.baidu.voice.assistant.ui.recommend.landing.player.layer.DXXGestureLayer
import com.baidu.voice.assistant.ui.recommend.landing.player.layer.DXXSimpleNetTipLayer
import com.baidu.voice.assistant.ui.recommend.landing.player.layer.NAMiniVideoControlLayer
import com.baidu.voice.assistant.ui.recommend.landing.player.layer.NAMiniVideoTrackerLayer

class NAMiniVideoPlayer : BaseVideoPlayer {
    lateinit var controlLayer: NAMiniVideoControlLayer

    constructor(context: Context) : this(context, BaseKernelLayer("CyberVideoKernel"), "")

    constructor(context: Context?, kernelLayer: BaseKernelLayer?, key: String) : super(
        context,
        kernelLayer,
        key
    )

    override fun setVideoSeries(bdVideoSeries: BdVideoSeries?) {
        bdVideoSeries?.let {
            // Saves the position of the series being replaced, before mVideoSeries is overwritten
            // below.
            savePositionHistory(mVideoSeries)

            mVideoTask.title = it.title
            mVideoTask.webUrl = it.pageUrl
            mVideoTask.videoUrl = it.videoUrl
            // Zero when the series has no vid; onPrepared skips the seek in that case.
            val localHistory = getPositionHistory(it)
            mVideoTask.position = localHistory
            mVideoSeries = it

            setStageInfo(playerStageType.toString(), mVideoTask.webUrl, mVideoTask.title)

            // A non-empty clarity list with a current clarity replaces the series' plain videoUrl;
            // otherwise that videoUrl is kept.
            it.clarityUrlList?.let { urlList ->
                if (urlList.size > 0) {
                    urlList.mCurrentClarityUrl?.let { url ->
                        mVideoTask.videoUrl = url.mUrl
                    }
                }

            }
            setVideoUrl(mVideoTask.videoUrl)

            setLooping(it.isPlayLoop)
            mVideoSession.controlEventTrigger.setDataSource()
        }

        // Runs even for a null series, and the setLooping(true) after it comes after the series'
        // own isPlayLoop, so the last call decides looping.
        controlLayer.setPlayIconVisibility(View.GONE)
        setLooping(true)
    }

    /**
     * 开始播放获取历史记录
     */
    private fun getPositionHistory(series: BdVideoSeries): Int {
        if (series.vid.isNullOrEmpty()) return 0
        return HistoryUtils.getPositionHistoryBy(series.vid!!)
    }

    /**
     * 存放历史记录
     */
    private fun savePositionHistory(series: BdVideoSeries?) {
        // Skipped for a null series, a missing vid, a stopped player or zero duration. A position
        // equal to duration is stored as 0 so a finished video starts over: with duration 30000,
        // position 30000 saves 0 and position 12000 saves 12000.
        if (series != null && !series.vid.isNullOrEmpty() && !isStop && duration != 0) {
            var pos = if (position != duration) position else 0
            HistoryUtils.savePositionHistory(series.vid!!, pos)
        }
    }

    override fun onPrepared() {
        super.onPrepared()
        if (mVideoTask.position > 0) {
            seekTo(mVideoTask.position)
        }
    }

    override fun stop() {
        // Runs before super.stop because savePositionHistory does nothing once isStop is true.
        savePositionHistory(mVideoSeries)
        super.stop()
        controlLayer.hideLoading()
    }

    override fun setupLayers(context: Context) {
        val gestureLayer = DXXGestureLayer()
        addLayer(gestureLayer)
        gestureLayer.hideProgressBar()

        var controlLayer = NAMiniVideoControlLayer()
        // Kept in the field so setVideoSeries and stop can reach the control layer.
        this.controlLayer = controlLayer
        addLayer(controlLayer)
        addLayer(NAMiniVideoTrackerLayer())
        addLayer(DXXSimpleNetTipLayer())

        addLayer(ErrorLayer())
    }
}
