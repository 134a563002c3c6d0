/*
 * Runs the search step of a guided tour. startGuide shows a down-arrow tip whose text comes from
 * the "guide_search_tip" model data, and sets that scene on TtsManager. Dismissing that tip marks
 * the step successful, pops up a success tip and sets the "search_sucess_tip" scene. A TTS
 * listener waits until speech finishes while that scene is current, then closes the success tip
 * and passes control on through execNextListener. finishGuide and onResume reuse the lateinit
 * fields that startGuide sets.
 */
package com.baidu.voice.assistant.ui.guide.business

import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.PopupWindow

import com.baidu.voice.assistant.sdk.tts.ModelSceneManager
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.ui.guide.GuideConstants
import com.baidu.voice.assistant.ui.guide.GuideExecNextListener
import com.baidu.voice.assistant.ui.guide.GuideManager
import com.baidu.voice.assistant.ui.guide.IGuider
import com.baidu.voice.assistant.ui.guide.view.GuideDownArrowPopupWindow
import com.baidu.voice.assistant.ui.widget.popupwindow.AnimTipPopupWindow

class GuideSearch(var context: Context, var rootView: View) : IGuider {
    val TAG = "GuideSearch"

    lateinit var execNextListener: GuideExecNextListener
    lateinit var curResult: GuideManager.GuideResult
    var guideNextPopupWindow: GuideDownArrowPopupWindow? = null
    var guideSuccessPopupWindow: AnimTipPopupWindow? = null
    override val mainHandler: Handler
        get() = super.mainHandler
    private var ttsSubListener: TtsManager.TtsSubListener? = null

    override fun startGuide(listener: GuideExecNextListener, result: GuideManager.GuideResult) {
        curResult = result
        result.curStep = GuideConstants.SEARCH_STEP
        execNextListener = listener
        guideNextPopupWindow = GuideDownArrowPopupWindow(context)
        curResult.curPopupWindow = guideNextPopupWindow
        guideSuccessPopupWindow = AnimTipPopupWindow(context, 31)

        // Dismissing the arrow tip is the only way this step reaches SEARCH_STEP_SUCCESS.
        // finishGuide and onResume clear this listener before their own dismiss calls, so those
        // calls do not bring up the success tip.
        guideNextPopupWindow?.setOnDismissListener(PopupWindow.OnDismissListener {
            curResult.curStep = GuideConstants.SEARCH_STEP_SUCCESS

            guideSuccessPopupWindow?.show(rootView)
            TtsManager.getInstance().modelData = "search_sucess_tip"

        })
        ttsSubListener = object : TtsManager.TtsSubListener {
            override fun onSpeechFinish(curText: String?) {
                // Speech callbacks are reposted through mainHandler, so the popup and listener
                // changes run on that handler's thread.
                mainHandler.post(Runnable {
                    // Only move on once the success tip has finished speaking
                    if (ModelSceneManager.getCurSceneTag().equals("search_sucess_tip")) {
                        TtsManager.getInstance().removeTtsSubListener(ttsSubListener)
                        guideSuccessPopupWindow?.dismiss()
                        execNextListener.onCallback()
                    }
                })
            }

            override fun onSpeechInterrupt(curText: String?) {
            }

            override fun onSpeechProgressChanged(utteranceId: String?, progress: Int) {
            }

            override fun onSpeechStart(curText: String?) {
            }
        }
        TtsManager.getInstance().addTtsSubListener(ttsSubListener)

        val speech = ModelSceneManager.getModelData("guide_search_tip")
        guideNextPopupWindow?.showSearchTip(rootView, ModelSceneManager.getModeTts(speech))
        TtsManager.getInstance().modelData = "guide_search_tip"

    }

    override fun finishGuide() {
        guideNextPopupWindow?.setOnDismissListener(null)
        guideSuccessPopupWindow?.dismiss()
        guideNextPopupWindow?.dismiss()
        // Skipping the step still advances the guide through onCallback, just as a finished
        // success speech does.
        execNextListener.onCallback()
        TtsManager.getInstance().removeTtsSubListener(ttsSubListener)
    }

    override fun onResume(isRestart: Boolean) {
        if (isRestart) {
            // startGuide registers a new listener each time it runs. Removing the old one first
            // keeps a restart from stacking two listeners.
            TtsManager.getInstance().removeTtsSubListener(ttsSubListener)
            guideNextPopupWindow?.setOnDismissListener(null)
            guideNextPopupWindow?.dismiss()
            guideSuccessPopupWindow?.dismiss()
            startGuide(execNextListener, curResult)
        } else {
            // The isInitialized check covers a resume that comes before startGuide has run. In the
            // other branch only the scene is reset; the arrow tip is not shown again.
            if (::curResult.isInitialized && curResult.curStep == GuideConstants.SEARCH_STEP_SUCCESS) {
                guideSuccessPopupWindow?.show(rootView)
                TtsManager.getInstance().modelData = "search_sucess_tip"
            } else {
                TtsManager.getInstance().modelData = "guide_search_tip"
            }
        }
    }

    override fun onStop() {
        // Only the success tip is closed here. onResume(false) shows it again if the step is still
        // at SEARCH_STEP_SUCCESS.
        guideSuccessPopupWindow?.dismiss()
    }

}
