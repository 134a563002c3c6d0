/*
 * Runs the opening guide of the babysitting scene as three steps: speech for the parent, a timed
 * wait, then a greeting for the baby. startGuide registers a TTS listener, shows the start tip
 * popup and starts the parent step. When speech for the parent tag finishes, a 2000 ms timer moves
 * to the baby step. When the baby greeting finishes, the guide is marked done, the callback fires
 * and the listener is removed. onStop halts speech, closes the popups and cancels the timer.
 * onResume registers the listener again and restarts the step stored in curStep.
 */
package com.baidu.voice.assistant.ui.topicchat.babysit

import android.view.View
import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.voice.assistant.sdk.tts.ModelSceneManager
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.ui.widget.popupwindow.AnimTipPopupWindow
import com.baidu.voice.assistant.utils.AudioController
import com.baidu.voice.assistant.utils.TimerManager

class BabysitGuideManager {
    companion object {
        /**
         * The step values are ordered, because onResume tests curStep > TALK_TO_PARENT to choose
         * which step to restart.
         */
        const val TALK_TO_PARENT = 1
        const val WAIT_FOR_TRANSFOR = 2
        const val TALK_TO_BABY = 3
    }

    private val TAG = "BabysitGuideManager"
    var ttsSubListener: TtsManager.TtsSubListener? = null
    private var volumnPopupWindow: AnimTipPopupWindow? = null
    private var babysitStartPopupWindow: AnimTipPopupWindow? = null
    var mGuideCallback: BabysitGuideCallback? = null
    /**
     * Delay in milliseconds between the end of the parent guide and the start of the baby
     * greeting.
     */
    private var WAIT_TIME = 2000L
    var waitTimerManager = TimerManager()
    var isGuideFinished = false
    private var curStep = TALK_TO_PARENT

    fun startGuide(parentView: View) {
        // Drops any listener left by an earlier startGuide call, so repeated calls don't leave two
        // listeners registered.
        TtsManager.getInstance().removeTtsSubListener(ttsSubListener)
        isGuideFinished = false
        ttsSubListener = object : TtsManager.TtsSubListener {
            override fun onSpeechStart(curText: String?) {
            }

            override fun onSpeechProgressChanged(utteranceId: String?, progress: Int) {
            }

            override fun onSpeechFinish(curText: String?) {
                /**
                 * 开场白播放完流程
                 * 1. 育儿场景引导语播放完 -> 等待迁移
                 * 2. 子场景欢迎语播放完 -> 结束引导
                 */
                if (ModelSceneManager.curSceneTag == "chatskill_babysitter") {
                    waitForTransfer()
                } else if (ModelSceneManager.curSceneTag == "babysitter_babygreetings") {
                    isGuideFinished = true
                    mGuideCallback?.babysitGuideFinish()
                    // The listener is removed here, after the baby greeting finishes. onStop
                    // also removes it, and onResume registers it again.
                    TtsManager.getInstance().removeTtsSubListener(ttsSubListener)
                }
            }

            override fun onSpeechInterrupt(curText: String?) {
            }
        }
        TtsManager.getInstance().addTtsSubListener(ttsSubListener)

        //场景内操作引导浮层, 5: 音量提示, 6: 育儿开始提示
        volumnPopupWindow = AnimTipPopupWindow(AppRuntime.getAppContext(), 5)
        babysitStartPopupWindow = AnimTipPopupWindow(AppRuntime.getAppContext(), 6)
        // The volume tip is shown only after the start tip closes, and only when
        // isValidVolumn(false) returns false.
        babysitStartPopupWindow?.setOnDismissListener {
            val audioController = AudioController(AppRuntime.getAppContext())
            if (!audioController.isValidVolumn(false)) volumnPopupWindow?.show(parentView)
        }
        babysitStartPopupWindow?.show(parentView)

        // 期望场景播放育儿场景引导语
        talkToParent()
    }

    /**
     * 期望场景
     */
    private fun talkToParent() {
        curStep = TALK_TO_PARENT
        // onSpeechFinish reacts to this tag by starting the wait for transfer.
        TtsManager.getInstance().setModelData("chatskill_babysitter")
    }

    /**
     * 迁移过程
     */
    private fun waitForTransfer() {
        curStep = WAIT_FOR_TRANSFOR
        // onStop cancels this timer, so a stopped guide never jumps to the baby step on its own.
        waitTimerManager.schedule(WAIT_TIME) {
            // 等待结束后直接播放育儿子场景开场白
            talkToBaby()
        }
    }

    /**
     * 宝宝场景
     */
    private fun talkToBaby() {
        curStep = TALK_TO_BABY
        TtsManager.getInstance().setModelData("babysitter_babygreetings")
    }

    fun onStop() {
        TtsManager.getInstance().stop()
        TtsManager.getInstance().removeTtsSubListener(ttsSubListener)
        // The dismiss listener is cleared first, so closing the start tip here can't open the
        // volume tip.
        babysitStartPopupWindow?.setOnDismissListener(null)
        babysitStartPopupWindow?.dismiss()
        volumnPopupWindow?.dismiss()
        waitTimerManager.cancel()
    }

    fun onResume() {
        if (!isGuideFinished) {
            // Removing before adding keeps a single registration even when onResume runs more than
            // once.
            TtsManager.getInstance().removeTtsSubListener(ttsSubListener)
            TtsManager.getInstance().addTtsSubListener(ttsSubListener)
        }
        // If the guide stopped during the wait, the rest of the wait is skipped and the baby
        // greeting plays at once. After the guide has finished, this call replays the greeting
        // with no listener registered.
        if (curStep > TALK_TO_PARENT) talkToBaby() else talkToParent()
    }

    interface BabysitGuideCallback {
        fun babysitGuideFinish()
    }
}
