/*
 * Extends UniversalPlayer with a black kernel background, a BdVideoSeries data source and progress
 * tracking tied to playback state. doPlay and resume start mProgressHelper, while pause, stop,
 * completion and release cancel it. setVideoSeries copies the series fields into mVideoTask before
 * passing the URL, stage info and looping flag to the player. Moving to the foreground resumes
 * playback and enables orientation events. Moving to the background pauses playback and disables
 * them, except in floating mode, where playback keeps running.
 */
package com.baidu.voice.assistant.basic.video.player

import android.content.Context
import android.graphics.Color
import com.baidu.searchbox.player.UniversalPlayer
import com.baidu.searchbox.player.layer.BaseKernelLayer
import com.baidu.voice.assistant.basic.video.callback.BaseVideoPlayerCallbackManager
import com.baidu.voice.assistant.basic.video.model.BdVideoSeries
import com.baidu.voice.assistant.config.Constant

open class BaseVideoPlayer : UniversalPlayer {
    var mVideoSeries: BdVideoSeries? = null

    @Constant.FullScreenStyle
    var mFullScreenStyle = FULL_STYLE_NORMAL
    var mStartPlayTime: Long = 0

    companion object {
        @JvmField
        var FULL_STYLE_LANDSCAPE = 1
        const val FULL_STYLE_NORMAL = 0
        /**
         * Because it lives in the companion, this orientation lock flag is shared by every player
         * instance.
         */
        var mIsOrientationLock = false

        @JvmStatic
        fun isOrientationLock(): Boolean = mIsOrientationLock
    }


    constructor(context: Context?) : super(context) {
        // 设置背景色
        playerKernelLayer?.contentView?.setBackgroundColor(Color.BLACK)
    }

    constructor(
        context: Context?,
        kernelLayer: BaseKernelLayer?,
        key: String
    ) : super(context, kernelLayer, key) {
        playerKernelLayer?.contentView?.setBackgroundColor(Color.BLACK)
    }

    override fun initPlayer() {
        initHelper()
    }

    open fun setVideoSeries(videoSeries: BdVideoSeries?) {
        // A null series is ignored, so the previous series and task data stay in place.
        videoSeries?.let {
            mVideoSeries = it
            mVideoTask.title = it.title
            mVideoTask.webUrl = it.pageUrl
            mVideoTask.videoUrl = it.videoUrl
            setVideoUrl(mVideoTask.videoUrl)
            setStageInfo(playerStageType.toString(), mVideoTask.webUrl, mVideoTask.title)
            setLooping(it.isPlayLoop)
            mVideoSession.controlEventTrigger.setDataSource()
        }
    }

    override fun doPlay() {
        super.doPlay()
        mProgressHelper.start()
    }

    override fun resume() {
        super.resume()
        mProgressHelper.start()
    }

    override fun pause() {
        super.pause()
        mProgressHelper.cancel()
    }

    override fun stop() {
        super.stop()
        mProgressHelper.cancel()
    }

    override fun onCompletion() {
        super.onCompletion()
        // Sends one final progress update at completion before the helper is cancelled and
        // periodic updates stop.
        playerCallbackManager.onUpdateProgress(position, bufferingPosition, duration)
        mProgressHelper.cancel()
    }

    override fun release() {
        super.release()
        // Clears the style switch helper only after the base release has run.
        mStyleSwitchHelper = null
        mProgressHelper.cancel()
        disableOrientationEventHelper()
    }

    override fun initCallBackManager() {
        mCallbackManager = BaseVideoPlayerCallbackManager()
    }

    override fun getPlayerCallbackManager(): BaseVideoPlayerCallbackManager {
        // The cast holds because initCallBackManager installs a BaseVideoPlayerCallbackManager; a
        // subclass that installs another type there would make this throw ClassCastException.
        return mCallbackManager as BaseVideoPlayerCallbackManager
    }

    override fun goBackOrForeground(isForeground: Boolean) {
        super.goBackOrForeground(isForeground)
        if (isForeground) {
            resume()
            enableOrientationEventHelper()
        } else {
            if (!isFloatingMode) {
                pause()
                disableOrientationEventHelper()
            }
        }
    }

    override fun resumeFromError() {
        // Re-applies the URL stored in mVideoTask, which setVideoSeries last set, before resuming.
        setVideoUrl(mVideoTask.videoUrl)
        super.resumePlayer(false)
    }

    open fun getStartPlayTime(): Long = mStartPlayTime

    fun getVideoSeries(): BdVideoSeries? = mVideoSeries

    fun setFullScreenStyle(@Constant.FullScreenStyle fullScreenStyle: Int) {
        mFullScreenStyle = fullScreenStyle
    }

    fun getFullScreenStyle(): Int = mFullScreenStyle

}
