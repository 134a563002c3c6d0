/*
 * Runs the "next step" stage of a guide. startGuide records the step on the result, shows a
 * down-arrow tip popup over rootView, registers a TTS sub-listener and switches TTS to the
 * "guide_next_tip" model. When speech finishes while that scene tag is still current, the listener
 * unregisters itself, dismisses the popup and calls the next-step callback. finishGuide does the
 * same teardown early.
 */
package com.baidu.voice.assistant.ui.guide.business

import android.content.Context
import android.os.Handler
import android.view.View
import com.baidu.voice.assistant.sdk.tts.ModelSceneManager
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.ui.guide.GuideConstants
import com.baidu.voice.assistant.ui.guide.GuideExecNextListener
import com.baidu.voice.assistant.ui.guide.GuideManager
import com.baidu.voice.assistant.ui.guide.IGuider
import com.baidu.voice.assistant.ui.guide.view.GuideDownArrowPopupWindow

/**
 * 下一步操作
 */
class GuideNext(context: Context, rootView: View) : IGuider {

    //当前环境上下文
    var context: Context = context
        get() {
            return field
        }
        set(value) {
            field = value
        }
    //当前视图层次结构根
    var rootView: View = rootView
        get() {
            return field
        }
        set(value) {
            field = value
        }

    override val mainHandler: Handler
        get() = super.mainHandler
    //提示窗
    private var guideNextPopupWindow: GuideDownArrowPopupWindow? = null

    /**
     * Assigned only in startGuide, so finishGuide checks isInitialized and skips the callback if
     * the guide was never started.
     */
    lateinit var execNextListener: GuideExecNextListener

    //tts监听
    private var ttsSubListener: TtsManager.TtsSubListener? = null
    //初始化tts模板
    override fun startGuide(listener: GuideExecNextListener, result: GuideManager.GuideResult) {
        result.curStep = GuideConstants.NEXT_GUIDE_STEP
        execNextListener = listener
        guideNextPopupWindow = GuideDownArrowPopupWindow(context) //提示下一步
        ttsSubListener = object : TtsManager.TtsSubListener {
            override fun onSpeechStart(curText: String?) {
            }

            override fun onSpeechFinish(curText: String?) {
                // Posted to the main handler because the popup dismissal and the callback touch
                // UI, which Android requires on the main thread.
                mainHandler.post {
                    // Speech finishing under any other scene tag is ignored, so only the end of
                    // the tip speech moves the guide on.
                    if (ModelSceneManager.getCurSceneTag() == "guide_next_tip") {
                        TtsManager.getInstance().removeTtsSubListener(ttsSubListener)
                        guideNextPopupWindow?.dismiss()
                        execNextListener.onCallback()
                    }
                }
            }

            override fun onSpeechProgressChanged(
                utteranceId: String?,
                progress: Int
            ) {
            }

            override fun onSpeechInterrupt(curText: String?) {
            }
        }
        TtsManager.getInstance().addTtsSubListener(ttsSubListener)
        guideNextPopupWindow?.showNextTip(rootView) //设置提示ui显示
        TtsManager.getInstance().setModelData("guide_next_tip")
    }
    //结束
    override fun finishGuide() {
        // Removing the listener first means a speech finish that arrives after this teardown no
        // longer reaches the callback path.
        TtsManager.getInstance().removeTtsSubListener(ttsSubListener)
        guideNextPopupWindow?.dismiss()
        if (::execNextListener.isInitialized) { //变量是否初始化，如果初始化成功，则getExecNextListener()
            execNextListener.onCallback()
        }
    }

    /**
     * The tip model is reselected whether or not isRestart is true.
     */
    override fun onResume(isRestart: Boolean) {
        //切换到tts模板
        TtsManager.getInstance().setModelData("guide_next_tip")
    }
    override fun onStop() {

    }
}
