/*
 * Runs the guide step that asks the user to shake the phone, then plays a follow-up tip.
 * startGuide shows the first tip popup, registers a speech listener and starts the sensor. A
 * movement followed by a stable reading counts as a shake: it marks the step successful and queues
 * the "shake_phone_tip" speech. When that speech ends, the second popup and "inimacy_tip" follow,
 * and the end of that speech hands control on through execNextListener. startGuide must run before
 * finishGuide, onResume or onStop, because they read its lateinit fields.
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
import com.baidu.voice.assistant.ui.widget.popupwindow.AnimTipPopupWindow
import com.baidu.voice.assistant.utils.SensorManager

class GuideShake(
    var context: Context,
    var rootView: View,
    var sensorManager: SensorManager?
) : IGuider {

    lateinit var shakePopupWindow: AnimTipPopupWindow
    lateinit var execNextListener: GuideExecNextListener
    lateinit var curResult: GuideManager.GuideResult
    lateinit var ttsSubListener: TtsManager.TtsSubListener
    /**
     * Set by sensorChanged so that a stable reading counts as a shake only after movement has been
     * seen. It is cleared on success, so a later stable reading cannot count again.
     */
    private var isFirstSensorChanged = false
    private var inimacyPopupWindow: AnimTipPopupWindow? = null

    override fun startGuide(listener: GuideExecNextListener, result: GuideManager.GuideResult) {
        curResult = result
        // 61: waiting for the phone to be shaken
        curResult.curStep = GuideConstants.SHAKE_STEP
        execNextListener = listener

        shakePopupWindow = AnimTipPopupWindow(context, 1)
        shakePopupWindow.show(rootView)
        TtsManager.getInstance().setModelData("shakephone")

        inimacyPopupWindow = AnimTipPopupWindow(context, 2)

        ttsSubListener = object : TtsManager.TtsSubListener {
            override fun onSpeechStart(curText: String) {}

            override fun onSpeechInterrupt(curText: String) {}

            override fun onSpeechProgressChanged(utteranceId: String, progress: Int) {
            }

            override fun onSpeechFinish(curText: String) {
                mainHandler.post(Runnable {
                    // The current scene tag shows which speech just finished. The shake
                    // confirmation leads to the second tip, and the end of the second tip ends the
                    // step.
                    when (ModelSceneManager.curSceneTag) {
                        "shake_phone_tip" -> {
                            inimacyPopupWindow?.show(rootView)
                            TtsManager.getInstance().setModelData("inimacy_tip")
                        }
                        "inimacy_tip" -> {
                            inimacyPopupWindow?.dismiss()
                            // The listener is removed before the callback, so speech in later
                            // steps cannot re-enter this handler.
                            TtsManager.getInstance().removeTtsSubListener(ttsSubListener)
                            execNextListener.onCallback()
                        }
                    }
                })
            }
        }
        TtsManager.getInstance().addTtsSubListener(ttsSubListener)
        TtsManager.getInstance().setModelData("shakephone")


        sensorManager?.run {
            setSensorCallBack(object : SensorManager.ISensorCallBack {
                override fun sensorChanged() {
                    isFirstSensorChanged = true

                }

                override fun sensorStable() {
                    if (isFirstSensorChanged) {
                        isFirstSensorChanged = false
                        // 62: shake detected
                        curResult.curStep = GuideConstants.SHAKE_STEP_SUCCESS
                        shakePopupWindow.dismiss()
                        TtsManager.getInstance().setModelData("shake_phone_tip")
                        // Stopping the sensor after the first detected shake means one shake moves
                        // the step forward only once.
                        sensorManager?.stop()
                    }
                }
            })
        }
        sensorManager?.run { start() }
    }

    /**
     * Tears everything down and hands off at once, without waiting for any remaining speech.
     */
    override fun finishGuide() {
        sensorManager?.stop()
        shakePopupWindow.dismiss()
        inimacyPopupWindow?.dismiss()
        TtsManager.getInstance().removeTtsSubListener(ttsSubListener)
        execNextListener.onCallback()
    }

    override fun onResume(isRestart: Boolean) {
        // A restart removes the popups and listener before startGuide adds them again. Otherwise
        // two listeners would both react to the same speech finishing.
        if (isRestart) {
            shakePopupWindow.dismiss()
            inimacyPopupWindow?.dismiss()
            TtsManager.getInstance().removeTtsSubListener(ttsSubListener)
            startGuide(execNextListener, curResult)
        } else if (curResult.curStep == GuideConstants.SHAKE_STEP_SUCCESS) {
            inimacyPopupWindow?.show(rootView)
            TtsManager.getInstance().setModelData("inimacy_tip")
        } else {
            sensorManager?.run { start() }
            shakePopupWindow.show(rootView)
            TtsManager.getInstance().setModelData("shakephone")
        }
    }

    /**
     * Only the popups are hidden here. The sensor and the speech listener stay registered.
     */
    override fun onStop() {
        shakePopupWindow.dismiss()
        inimacyPopupWindow?.dismiss()
    }

}
