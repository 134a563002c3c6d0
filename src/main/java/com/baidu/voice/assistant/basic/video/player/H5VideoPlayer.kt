/*
 * Sets up a base video player with gesture, network-tip, control, error and completion layers, and
 * keeps the control layer told of full-screen and mute changes. An optional context from
 * attachContext picks the activity used for orientation requests and back-key handling;
 * detachContext clears it. A flag records whether the last pause came from a user click, so that
 * returning to the foreground resumes playback only when the user did not pause it and playback is
 * not complete. Mute changes reported by the kernel pass through setGlobalMuteMode to the control
 * layer and to any registered listener.
 */
package com.baidu.voice.assistant.basic.video.player

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.searchbox.player.layer.BaseKernelLayer
import com.baidu.voice.assistant.basic.video.callback.H5CallbackManager
import com.baidu.voice.assistant.basic.video.callback.OnInfoCallback
import com.baidu.voice.assistant.basic.video.callback.OnMuteChangeListener
import com.baidu.voice.assistant.basic.video.layer.ErrorLayer
import com.baidu.voice.assistant.basic.video.layer.GestureLayer
import com.baidu.voice.assistant.basic.video.layer.H5CompleteLayer
import com.baidu.voice.assistant.basic.video.layer.H5ControlLayer
import com.baidu.voice.assistant.basic.video.layer.SimpleNetTipLayer
import com.baidu.voice.assistant.basic.video.parser.BdVideoSeriesParser
import com.baidu.voice.assistant.structure.ActivityStack

class H5VideoPlayer : BaseVideoPlayer(AppRuntime.getAppContext(), BaseKernelLayer("CyberVideoKernel"), "") {

    /**
     * Null until attachContext is called; getActivity and onKeyBack compare against it.
     */
    private var context: Context? = null
    /**
     * Set only by pauseInternal from its argument; pause() and resume() reset it to false.
     */
    private var isUserPaused = false
    private var h5ControlLayer: H5ControlLayer? = null

    private var mMuteChangeListener: OnMuteChangeListener? = null

    fun attachContext(context: Context) {
        this.context = context
    }

    fun detachContext() {
        context = null
    }

    /**
     * An Activity context is handed to GestureLayer, any other context builds it without one; the
     * control layer is kept in a field so later full-screen and mute updates can reach it.
     */
    override fun setupLayers(context: Context) {
        if (context is Activity) {
            addLayer(GestureLayer(context))
        } else {
            addLayer(GestureLayer())
        }
        addLayer(SimpleNetTipLayer())
        h5ControlLayer = H5ControlLayer()
        addLayer(h5ControlLayer!!)
        addLayer(ErrorLayer())
        addLayer(H5CompleteLayer())
    }

    override fun pause() {
        super.pause()
        this.isUserPaused = false
    }

    override fun pauseInternal(isUserClick: Boolean) {
        super.pauseInternal(isUserClick)
        this.isUserPaused = isUserClick
        mProgressHelper?.cancel()
    }

    override fun resume() {
        super.resume()
        this.isUserPaused = false
    }

    /**
     * A paused player is resumed in place; otherwise playback is started.
     */
    override fun resumePlayer(isClearPos: Boolean) {
        if (isPause) {
            resume()
        } else {
            start()
        }
    }

    /**
     * Going to the background passes the stored flag back in, so a user pause stays marked as one;
     * e.g. the user taps pause, the app leaves and returns, the flag is still true and playback
     * stays paused.
     */
    override fun goBackOrForeground(isForeground: Boolean) {
        super.goBackOrForeground(isForeground)
        if (isForeground) {
            if (!isUserPaused && !isComplete) {
                resume()
            }
        } else {
            pauseInternal(isUserPaused)
        }
    }

    override fun isForeground(): Boolean {
        return ActivityStack.isForeground()
    }

    override fun onPrepared() {
        super.onPrepared()
        // Only a positive saved position triggers a seek; zero or less plays from the start.
        if (mVideoTask.position > 0) {
            seekTo(mVideoTask.position)
        }
        mVideoSession.controlEventTrigger.updateDownStatus()
    }

    override fun onCompletion() {
        super.onCompletion()
        if (isFullMode) {
            // A completed video in full mode drops back to half mode with switch type 0.
            switchToHalf(0)
        }
    }

    fun setVideoInfo(videoInfo: HashMap<Int, String>) {
        setVideoSeries(BdVideoSeriesParser.parseH5VideoInfo(videoInfo))
    }

    override fun switchToFull() {
        super.switchToFull()
        h5ControlLayer?.notifyFullScreenState(true)
    }

    override fun switchToHalf(switchType: Int) {
        // Portrait is requested before the base switch; with no activity the safe call does
        // nothing.
        getActivity()?.requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        super.switchToHalf(switchType)
        h5ControlLayer?.notifyFullScreenState(false)
    }

    override fun initCallBackManager() {
        // getPlayerCallbackManager casts this field, so it must be set here before that getter is
        // used.
        mCallbackManager = H5CallbackManager()
        playerCallbackManager.setOnInfoCallback(object : OnInfoCallback {
            override fun onInfo(what: Int, extra: Int, obj: Any?) {
                when (what) {
                    // sync the global mute state with the player's mute state
                    904 -> setGlobalMuteMode(isPlayerMute)
                }
            }
        })
    }

    override fun getPlayerCallbackManager(): H5CallbackManager {
        return mCallbackManager as H5CallbackManager
    }

    override fun onSeekComplete() {
        super.onSeekComplete()
        playerCallbackManager.onSeekComplete()
    }

    override fun onVideoSizeChanged(width: Int, height: Int, sarNum: Int, sarDen: Int) {
        super.onVideoSizeChanged(width, height, sarNum, sarDen)
        playerCallbackManager.onVideoSizeChange()
    }

    override fun getActivity(): Activity? {
        return if (context is Activity) context as Activity else super.getActivity()
    }

    fun onKeyBack(activity: Activity): Boolean {
        // The && short-circuits: back presses from any other activity return false without
        // reaching onKeyBack().
        return context === activity && onKeyBack()
    }

    fun updateVideoMuteImg(mute: Boolean) {
        h5ControlLayer?.updateVideoMuteImg(mute)
    }

    override fun setGlobalMuteMode(mute: Boolean) {
        super.setGlobalMuteMode(mute)
        updateVideoMuteImg(mute)
        mMuteChangeListener?.onChange(mute)
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    fun setMuteChangeCallback(muteChangeListener: OnMuteChangeListener) {
        mMuteChangeListener = muteChangeListener
    }

}
