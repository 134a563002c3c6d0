/*
 * Plays short videos once through, storing each video's playback position by vid and tracking
 * whether the latest pause came from the user. setVideoSeries saves the outgoing position and
 * loads the incoming one, onPrepared seeks to it, and stop saves again. pause, pauseInternal and
 * resume maintain isUserPaused, which goBackOrForeground reads to decide whether coming back to
 * the foreground resumes playback. Full- and half-screen switches pass the new state to the
 * control layer created in setupLayers.
 */
package com.baidu.voice.assistant.ui.recommend.landing.player

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import com.baidu.searchbox.player.layer.BaseKernelLayer
import com.baidu.voice.assistant.basic.video.cache.HistoryUtils
import com.baidu.voice.assistant.basic.video.layer.ErrorLayer
import com.baidu.voice.assistant.basic.video.layer.SimpleCompleteLayer
import com.baidu.voice.assistant.basic.video.model.BdVideoSeries
import com.baidu.voice.assistant.basic.video.player.BaseVideoPlayer
import com.baidu.voice.assistant.ui.recommend.landing.player.layer.DXXGestureLayer
import com.baidu.voice.assistant.ui.recommend.landing.player.layer.DXXSimpleNetTipLayer
import com.baidu.voice.assistant.ui.recommend.landing.player.layer.NAShortVideoControlLayer
import com.baidu.voice.assistant.ui.recommend.landing.player.layer.NAShortVideoTrackerLayer

class NAShortVideoPlayer : BaseVideoPlayer {

    /**
     * Null until setupLayers runs; the safe calls in the screen-switch methods skip the
     * notification while it is null.
     */
    var controlLayer: NAShortVideoControlLayer? = null
    var context: Context? = null
    var isUserPaused: Boolean = false

    constructor(context: Context) : this(context, BaseKernelLayer("CyberVideoKernel"), "")

    constructor(context: Context?, kernelLayer: BaseKernelLayer?, key: String) : super(
        context,
        kernelLayer,
        key
    )

    override fun setVideoSeries(bdVideoSeries: BdVideoSeries?) {
        // Runs even when bdVideoSeries is null, so passing null still records the current video's
        // position.
        savePositionHistory(mVideoSeries)

        bdVideoSeries?.let {
            mVideoTask.title = it.title
            mVideoTask.webUrl = it.pageUrl
            mVideoTask.videoUrl = it.videoUrl
            val localHistory = getPositionHistory(it)
            mVideoTask.position = localHistory
            mVideoSeries = it
            setStageInfo(playerStageType.toString(), mVideoTask.webUrl, mVideoTask.title)

            it.clarityUrlList?.let { urlList ->
                if (urlList.size > 0) {
                    urlList.mCurrentClarityUrl?.let { url ->
                        mVideoTask.videoUrl = url.mUrl
                    }
                }
            }

            setVideoUrl(mVideoTask.videoUrl)

            mVideoSession.controlEventTrigger.setDataSource()
        }
        // Looping is turned off whatever the series requests, including when it is null.
        setLooping(false)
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
        // Skipped for a null series, a missing vid, a stopped player or zero duration; a position
        // equal to duration is saved as 0, so a finished video restarts from the beginning.
        if (series != null && !series.vid.isNullOrEmpty() && !isStop && duration != 0) {
            var pos = if (position != duration) position else 0
            HistoryUtils.savePositionHistory(series.vid!!, pos)
        }
    }

    override fun setupLayers(context: Context) {
        // Only an Activity context is handed to the gesture layer; any other context gets the
        // no-argument layer.
        if (context is Activity) {
            addLayer(DXXGestureLayer(context))
        } else {
            addLayer(DXXGestureLayer())
        }

        addLayer(DXXSimpleNetTipLayer())
        controlLayer = NAShortVideoControlLayer()
        addLayer(controlLayer!!)
        addLayer(NAShortVideoTrackerLayer())
        addLayer(ErrorLayer())
        addLayer(SimpleCompleteLayer())
    }

    //暂停播放
    override fun pause() {
        super.pause()
        // A plain pause clears the flag, so only pauseInternal(true) leaves isUserPaused set.
        isUserPaused = false
    }

    /**
     * 内部暂停播放
     *
     * @param triggerByUser true 由用户触发
     */
    override fun pauseInternal(triggerByUser: Boolean) {
        super.pauseInternal(triggerByUser)
        // Records who paused, then cancels the progress helper if there is one.
        isUserPaused = triggerByUser
        mProgressHelper?.cancel()
    }

    override fun resume() {
        super.resume()
        isUserPaused = false
    }

    override fun stop() {
        savePositionHistory(mVideoSeries)
        super.stop()
    }

    override fun resumePlayer(isClearPositionRef: Boolean) {
        // isClearPositionRef is not used: a paused player resumes, and any other state calls
        // start.
        if (isPause) {
            resume()
        } else {
            start()
        }
    }

    override fun goBackOrForeground(isForeground: Boolean) {
        super.goBackOrForeground(isForeground)

        // Going to the background passes the current isUserPaused back into pauseInternal, so a
        // user pause stays marked and a system pause stays unmarked for the foreground check.
        if (isForeground) {
            //锁屏back回到前台,有非用户操作的暂停则自动播放
            if (!isUserPaused && !isComplete) {
                resume()
            }
        } else {
            //系统切后台
            pauseInternal(isUserPaused)
        }
    }

    override fun onPrepared() {
        super.onPrepared()
        if (mVideoTask.position > 0) {
            seekTo(mVideoTask.position)
        }
        // After the optional seek, the control event trigger refreshes its down status.
        mVideoSession.controlEventTrigger.updateDownStatus()
    }

    override fun switchToFull() {
        super.switchToFull()
        controlLayer?.notifyFullScreenState(true)
    }

    override fun switchToHalf(switchType: Int) {
        // Portrait is requested before super.switchToHalf; when activity is null the request is
        // skipped.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.switchToHalf(switchType)
        controlLayer?.notifyFullScreenState(false)
    }
}
