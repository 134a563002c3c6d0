/*
 * Runs a guide that shows a double-click hint popup, then a recommendation tip, then a success
 * popup, moving on as text-to-speech playback of each scene finishes. Before each
 * execNextListener.onCallback, the code writes the new step into the shared curResult, so the
 * caller reads the current step from it. A TTS sub-listener picks the next action from
 * ModelSceneManager.curSceneTag. startGuide must run before any other override, because the
 * lateinit fields are only set there.
 */
package com.baidu.voice.assistant.ui.guide.business

import android.content.Context
import android.view.View
import com.baidu.voice.assistant.sdk.tts.ModelSceneManager
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.ui.guide.GuideConstants
import com.baidu.voice.assistant.ui.guide.GuideExecNextListener
import com.baidu.voice.assistant.ui.guide.GuideManager
import com.baidu.voice.assistant.ui.guide.IGuider
import com.baidu.voice.assistant.ui.guide.view.GuideDoubleClickPopupWindow
import com.baidu.voice.assistant.ui.widget.popupwindow.AnimTipPopupWindow

class GuideRecommend(var context: Context, var rootView: View) : IGuider,
        GuideDoubleClickPopupWindow.GuideDoubleClickCallback {
    lateinit var doubleClickPopupWindow: GuideDoubleClickPopupWindow
    lateinit var curResult: GuideManager.GuideResult
    lateinit var execNextListener: GuideExecNextListener
    lateinit var ttsSubListener: TtsManager.TtsSubListener
    /**
     * Reports RECOMMEND_STEP_SUCCESS_CALLBACK to the listener, then stores RECOMMEND_STEP_SUCCESS
     * without a callback; onResume reads that stored value to show the success popup again.
     */
    private fun recommendSuccess() {
        curResult.curStep = GuideConstants.RECOMMEND_STEP_SUCCESS_CALLBACK
        execNextListener.onCallback()
        curResult.curStep = GuideConstants.RECOMMEND_STEP_SUCCESS
        guideSuccessPopupWindow?.show(rootView)
        TtsManager.getInstance().setModelData("recommend_sucess_tip")
        TtsManager.getInstance().changeModelPosition(false)
    }

    override fun startGuide(listener: GuideExecNextListener, result: GuideManager.GuideResult) {
        curResult = result
        curResult.curStep = GuideConstants.DOUBLE_CLICK_STEP
        execNextListener = listener
        doubleClickPopupWindow = GuideDoubleClickPopupWindow(context)
        doubleClickPopupWindow.mGuideDoubleClickCallback = this
        // Created again on each startGuide, so a restart replaces the earlier popup instance.
        guideSuccessPopupWindow = AnimTipPopupWindow(
                context,
                32
        )
        ttsSubListener = object : TtsManager.TtsSubListener {
            override fun onSpeechStart(curText: String?) {}
            override fun onSpeechInterrupt(curText: String?) {}
            override fun onSpeechProgressChanged(utteranceId: String?, progress: Int) {}
            override fun onSpeechFinish(curText: String?) {
                // The scene-tag switch runs as a task posted to mainHandler. Either recommend tip
                // leads to success, and the success tip unregisters the listener and reports
                // again. Any other tag, such as the double-click tip, is ignored.
                mainHandler.post {
                    when (ModelSceneManager.curSceneTag) {
                        "guide_recommend_tip",
                        "guide_recommend_unclickable_tip" -> {
                            recommendSuccess()
                        }
                        "recommend_sucess_tip" -> {
                            TtsManager.getInstance().removeTtsSubListener(ttsSubListener)
                            guideSuccessPopupWindow?.dismiss()
                            execNextListener.onCallback()
                        }
                    }
                }
            }
        }
        // Registered before the first scene is set below, and removed in the success branch,
        // finishGuide or a restart.
        TtsManager.getInstance().addTtsSubListener(ttsSubListener)
        // The popup text comes from the same tag that is then set on TtsManager, so the shown text
        // and the spoken scene match.
        doubleClickPopupWindow.setText(ModelSceneManager.getModeTts(ModelSceneManager.getModelData("guide_double_click_tip")))
        doubleClickPopupWindow.show(rootView)
        TtsManager.getInstance().setModelData("guide_double_click_tip")
    }

    var guideSuccessPopupWindow: AnimTipPopupWindow? = null

    /**
     * Makes two callbacks in order: first the success-callback step, then GUIDE_NOT_START, which
     * leaves the guide idle.
     */
    override fun finishGuide() {
        guideSuccessPopupWindow?.dismiss()
        doubleClickPopupWindow.dismiss()
        curResult.curStep = GuideConstants.RECOMMEND_STEP_SUCCESS_CALLBACK
        execNextListener.onCallback()
        TtsManager.getInstance().changeModelPosition(false)
        TtsManager.getInstance().removeTtsSubListener(ttsSubListener)
        curResult.curStep = GuideConstants.GUIDE_NOT_START
        execNextListener.onCallback()
    }

    /**
     * Moves to RECOMMEND_STEP and sets changeModelPosition(true); recommendSuccess and the
     * teardown paths set it back to false.
     */
    override fun guideRecommendShow() {
        curResult.curStep = GuideConstants.RECOMMEND_STEP
        execNextListener.onCallback()
        TtsManager.getInstance().setModelData("guide_recommend_tip")
        TtsManager.getInstance().changeModelPosition(true)
    }

    override fun onResume(isRestart: Boolean) {
        // A restart tears down like finishGuide but skips GUIDE_NOT_START. startGuide then resets
        // curStep to DOUBLE_CLICK_STEP and builds new popups and a new listener.
        if (isRestart) {
            guideSuccessPopupWindow?.dismiss()
            doubleClickPopupWindow.dismiss()
            curResult.curStep = GuideConstants.RECOMMEND_STEP_SUCCESS_CALLBACK
            execNextListener.onCallback()
            TtsManager.getInstance().changeModelPosition(false)
            TtsManager.getInstance().removeTtsSubListener(ttsSubListener)
            startGuide(execNextListener, curResult)
        } else {
            // Without a restart, the scene for the stored step is replayed. Any other step, such
            // as DOUBLE_CLICK_STEP, falls back to the double-click tip.
            when (curResult.curStep) {
                GuideConstants.RECOMMEND_STEP -> {
                    TtsManager.getInstance().setModelData("guide_recommend_tip")
                }
                GuideConstants.RECOMMEND_STEP_SUCCESS -> {
                    guideSuccessPopupWindow?.show(rootView)
                    TtsManager.getInstance().setModelData("recommend_sucess_tip")
                }
                else -> {
                    TtsManager.getInstance().setModelData("guide_double_click_tip")
                }
            }
        }
    }

    /**
     * Only the success popup is hidden here; onResume shows it again when the step is
     * RECOMMEND_STEP_SUCCESS.
     */
    override fun onStop() {
        guideSuccessPopupWindow?.dismiss()
    }
}
