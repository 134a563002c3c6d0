/*
 * Wraps one AlphaVideo view so screens can play the transparent mp4 clips named by the companion
 * constants. Construction installs a MediaPlayerProxy player and a logging error hook. A caller
 * then picks a source through one of the create methods: a bundled asset, a file returned by
 * Lotties.getAFXFile with or without an asset fallback, or an explicit File or path. Each create
 * method also sets looping and the loop start, and the caller then drives playback with play,
 * pause, resume and stop. A caller's error listener is stored here and called from the internal
 * hook, so every error is logged before it is forwarded.
 */
package com.baidu.voice.assistant.utils

import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.searchbox.afx.callback.ErrorInfo
import com.baidu.searchbox.afx.callback.OnVideoEndedListener
import com.baidu.searchbox.afx.callback.OnVideoErrorListener
import com.baidu.searchbox.afx.callback.OnVideoStartedListener
import com.baidu.searchbox.afx.proxy.MediaPlayerProxy
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.lotties.Lotties

import java.io.File

class AlphaVideoManager(alphaVideo: AlphaVideo) {
    companion object {
        //轨迹开启视频
        const val ASSETS_FILE_TRAVEL_PANDORA_BOX = "travel_pandora_box.mp4"
        // 轨迹加速器 大
        const val ASSETS_FILE_TRAVEL_BIG_ACCELERATOR = "travel_big_accelerator.mp4"
        // 轨迹加速器 中
        const val ASSETS_FILE_TRAVEL_MIDDLE_ACCELERATOR = "travel_middle_accelerator.mp4"
        //轨迹加速器 小
        const val ASSETS_FILE_TRAVEL_SMALL_ACCELERATOR = "travel_small_accelerator.mp4"
        // 轨迹页背景
        const val ASSETS_FILE_TRAVEL_DIALOG_BG = "afx_travel_dialog_bg.mp4"
        // 轨迹页数字人视频
        const val ASSETS_FILE_TRAVEL_DXX = "travel_dxx.mp4"
        //行旅箱打开 取消
        const val ASSETS_FILE_SUITCASE_CANCEL = "suitcase_cancel.mp4"
        //行旅箱打开 确定
        const val ASSETS_FILE_SUITCASE_OK = "suitcase_ok.mp4"
        //行旅箱打包 成功
        const val ASSETS_FILE_SUITCASE_TRAVEL_OK = "afx_suitcase_travel_ok.mp4"
        // 穿衣建议引导
        const val ASSETS_FILE_TRAVEL_GUIDE_CLOTHES = "afx_travel_guide_clothes.mp4"
        // 穿戴引导
        const val ASSETS_FILE_TRAVEL_GUIDE_WEAR = "afx_travel_guide_wear.mp4"
        // 灯亮对话框背景
        const val ASSETS_FILE_TRAVEL_GUIDE_LIGHT = "afx_travel_guide_light.mp4"
        // 跑去 元视频
        const val ASSETS_FILE_TRAVEL_GO = "afx_travel_go.mp4"
        // 跑去 背景
        const val ASSETS_FILE_TRAVEL_GO_BG = "afx_travel_go_bg.mp4"
        // 视频引导 数字人视频
        const val ASSETS_FILE_DXX_LOADING = "afx_dxx_loading.mp4"
        // 视频引导 数字人说话视频
        const val ASSETS_FILE_DXX_SPEAK = "afx_dxx_speaking.mp4"
        // 视频引导 入口背景
        const val ASSETS_FILE_SIGN_IN_ENTER = "afx_sign_in_enter_bg.mp4"
        // 行李箱 基座视频
        const val ASSETS_FILE_TRAVEL_LOADING_BG = "travel_loading_bg.mp4"
        // 行李箱 人头
        const val ASSETS_FILE_TRAVEL_LOADING_HEAD = "travel_loading_head.mp4"
        // 每日任务 数字人视频
        const val ASSETS_FILE_DAILY_TASK_DXX = "afx_daily_task_dxx.mp4"
        // 签到动画
        const val ASSETS_FILE_SIGN_IN_DONE = "sign_in_done.mp4"
        // 签到领完奖励
        const val ASSETS_FILE_SIGN_IN_GET = "sign_in_get.mp4"
        // circle loading View
        const val ASSETS_FILE_HI_BOARD_SPEAKING = "afx_tts_speaking.mp4"
        // circle loading camera afx_tts_loading.mp4
        const val ASSETS_FILE_HI_BOARD_LOADING = "afx_tts_loading.mp4"
        // loading 结束 afx_tts_load_finish.mp4
        const val ASSETS_FILE_HI_BOARD_LOAD_FINISH = "afx_tts_load_finish.mp4"

        // 正在合成动画
        const val ASSETS_FILE_COMPOSING = "composing.mp4"
        // 合成成功动画
        const val ASSETS_FILE_COMPOSING_SUCCESS = "compose_success.mp4"
        // 正在解构动画
        const val ASSETS_FILE_DECOMPOSING = "decomposing.mp4"
        // 选择房间空间动画
        const val ASSETS_SELECT_ROOM_SPACE = "select_room_space.mp4"
        // 落地页循环动画
        const val ASSETS_FILE_LANDING_DEFAULT = "landing_page_loop.mp4"
    }
    var alphaVideo: AlphaVideo
    /**
     * Kept here rather than set on alphaVideo, because setting it there would replace the logging
     * hook installed in init. While it is null, errors are only logged.
     */
    private var mOnVideoErrorListener: OnVideoErrorListener? = null

    init {
        this.alphaVideo = alphaVideo
        this.alphaVideo.setPlayer(MediaPlayerProxy())

        this.alphaVideo.setOnVideoErrorListener(object : OnVideoErrorListener {
            override fun onError(info: ErrorInfo?): Boolean {
                AppLogger.e("AFX Video play error $info")
                mOnVideoErrorListener?.onError(info)
                // The forwarded listener's return value is discarded, and true is returned in
                // every case.
                return true
            }
        })
    }

    /**
     * Reads the named clip from app assets with no try/catch, so an exception from setSourceAssets
     * reaches the caller. With the defaults, the clip loops from position 0.
     */
    fun createAlphaVideo(fileName: String, looping: Boolean = true, loopStart: Long = 0) {
        this.alphaVideo.setSourceAssets(fileName)
        this.alphaVideo.setLooping(looping)
        this.alphaVideo.setLoopSection(loopStart)
    }

    fun createAlphaVideoAuto(fileName: String, looping: Boolean = true, loopStart: Long = 0) {
        try {
            // A file found by Lotties.getAFXFile wins. When it returns null, the asset with the
            // same name is used, so fileName must work as both a file key and an asset name.
            val file = Lotties.getAFXFile(fileName)
            if (file != null) {
                this.alphaVideo.setSourceFile(file)
            } else {
                this.alphaVideo.setSourceAssets(fileName)
            }
            this.alphaVideo.setLooping(looping)
            this.alphaVideo.setLoopSection(loopStart)
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
    }

    fun createAlphaVideoFromDownload(fileName: String, looping: Boolean = true, loopStart: Long = 0) {
        try {
            val file = Lotties.getAFXFile(fileName)
            // Unlike createAlphaVideoAuto, there is no asset fallback. When no file is found,
            // nothing is changed and alphaVideo keeps whatever source it had before.
            if (file != null) {
                this.alphaVideo.setSourceFile(file)
                this.alphaVideo.setLooping(looping)
                this.alphaVideo.setLoopSection(loopStart)
            }
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
    }

    fun createAlphaVideoWithFile(file: File, looping: Boolean = true, loopStart: Long = 0) {
        this.alphaVideo.setSourceFile(file)
        this.alphaVideo.setLooping(looping)
        this.alphaVideo.setLoopSection(loopStart)
    }

    /**
     * The path is wrapped in a File with no existence check, and failures from setSourceFile reach
     * the caller.
     */
    fun createAlphaVideoWithFile(filePath: String, looping: Boolean = true, loopStart: Long = 0) {
        this.alphaVideo.setSourceFile(File(filePath))
        this.alphaVideo.setLooping(looping)
        this.alphaVideo.setLoopSection(loopStart)
    }

    /**
     * The started and ended listeners go straight to alphaVideo, unlike the error listener, which
     * is wrapped by the init hook.
     */
    fun setOnVideoEndedListener(listener: OnVideoEndedListener) {
        this.alphaVideo.setOnVideoEndedListener(listener)
    }

    fun setOnVideoStartedListener(listener: OnVideoStartedListener) {
        this.alphaVideo.setOnVideoStartedListener(listener)
    }

    fun setOnVideoErrorListener(listener: OnVideoErrorListener) {
        this.mOnVideoErrorListener = listener
    }

    fun play() {
        this.alphaVideo.play()
    }

    fun pause() {
        this.alphaVideo.pause()
    }

    /**
     * Resuming is the same call as play, so it relies on alphaVideo continuing from a paused
     * state.
     */
    fun resume() {
        this.alphaVideo.play()
    }

    fun stop() {
        // Calls stop only when alphaVideo reports that it is playing or paused. Calling this
        // before play, or after the clip has stopped, does nothing.
        if(this.alphaVideo.isPlaying || this.alphaVideo.isPaused)
            this.alphaVideo.stop()
    }

    fun destory(){
        // Only releases the wrapped view. The stored error listener and the chosen source are not
        // cleared here.
        this.alphaVideo.destroy()
    }

    fun isPlaying(): Boolean {
        return this.alphaVideo.isPlaying
    }
}
