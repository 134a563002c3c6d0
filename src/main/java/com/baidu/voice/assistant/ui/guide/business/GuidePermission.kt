/*
 * Runs the permission step of a guide flow. startGuide records the step in the shared GuideResult
 * and loads the "info_next" model data. If record-audio and fine-location are both already granted
 * it finishes at once; otherwise it shows a tip popup and plays that speech. When the speech ends,
 * a TTS listener moves the step to PERMISSION_STEP_REQUEST and asks for record audio first, then
 * fine location. Each request result ends in onCallback, which hands control to the next guider,
 * and curResult.curStep gates both the TTS callback and onResume.
 */
package com.baidu.voice.assistant.ui.guide.business

import android.Manifest
import android.content.Context
import android.os.Handler
import android.view.View
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.permission.PermissionX
import com.baidu.voice.assistant.permission.callback.RequestCallback
import com.baidu.voice.assistant.sdk.tts.ModelSceneManager
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.ui.guide.GuideConstants
import com.baidu.voice.assistant.ui.guide.GuideExecNextListener
import com.baidu.voice.assistant.ui.guide.GuideManager
import com.baidu.voice.assistant.ui.guide.IGuider
import com.baidu.voice.assistant.ui.guide.view.GuidePmsTipPopupWindow
import com.baidu.voice.assistant.ui.settings.PreferenceManager

/**
 * Holds the context for permission checks and resources, and the root view the tip popup is
 * anchored to.
 */
class GuidePermission(
    var context: Context,
    var rootView: View
) : IGuider {

    var TAG = "GuidePermission"

    /**
     * The lateinit fields are set only in startGuide, so calling finishGuide or onResume before it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var guidePmsTipPopupWindow: GuidePmsTipPopupWindow

    lateinit var execNextListener: GuideExecNextListener

    lateinit var curResult: GuideManager.GuideResult

    lateinit var ttsSubListener: TtsManager.TtsSubListener
    /**
     * Kept so onResume can replay the same "info_next" speech.
     */
    var modelData: String? = null


    override fun startGuide(listener: GuideExecNextListener, result: GuideManager.GuideResult) {
        curResult = result
        curResult.curStep = GuideConstants.PERMISSION_STEP
        ModelSceneManager.setNewname(PreferenceManager(context).nickname)
        modelData = ModelSceneManager.getModelData("info_next")

        val tts = ModelSceneManager.getModeTts(modelData)
        execNextListener = listener
        guidePmsTipPopupWindow = GuidePmsTipPopupWindow(context)
        // Registered before any speech is played so its finish is seen; if both permissions are
        // already granted, onCallback removes it again at once.
        registerTtsSubListener()
        // Only when both permissions are granted is the prompt skipped; a missing permission at
        // either level shows the popup and speech.
        if (PermissionX.isGranted(context, Manifest.permission.RECORD_AUDIO)) {
            if (PermissionX.isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                onCallback()
            } else {
                guidePmsTipPopupWindow.show(rootView, tts)
                TtsManager.getInstance().setModelDataByData(modelData, "info_next")
            }
        } else {
            guidePmsTipPopupWindow.show(rootView, tts)
            TtsManager.getInstance().setModelDataByData(modelData, "info_next")
        }
    }

    private fun registerTtsSubListener() {
        ttsSubListener = object : TtsManager.TtsSubListener {
            override fun onSpeechProgressChanged(utteranceId: String, progress: Int) {
            }

            override fun onSpeechStart(curText: String) {
            }

            override fun onSpeechInterrupt(curText: String) {
            }

            override fun onSpeechFinish(curText: String) {
                mainHandler.post(
                    object : Runnable {
                        override fun run() {
                            // Only the first speech finish after startGuide starts the request.
                            // Later speech, such as the "permission_tip" played while asking for
                            // audio, finishes with the step already at PERMISSION_STEP_REQUEST and
                            // is ignored.
                            if (curResult.curStep == GuideConstants.PERMISSION_STEP) {
                                //  修改当前阶段
                                curResult.curStep = GuideConstants.PERMISSION_STEP_REQUEST
                                applyPermission()
                            }
                        }
                    }
                )
            }
        }
        TtsManager.getInstance().addTtsSubListener(ttsSubListener)
    }

    private fun applyPermission() {
        if (!PermissionX.isGranted(context, Manifest.permission.RECORD_AUDIO)) {
            applyRecordAudioPermission()
        } else {
            applyLocationPermission()
        }
    }

    fun applyLocationPermission() {
        // With no top fragment there is nothing to request from, so onCallback is never reached
        // and the step stays at PERMISSION_STEP_REQUEST.
        if (ActivityStack.getTopFragment() == null) {
            return
        }
        guidePmsTipPopupWindow.show(rootView, context.resources.getString(R.string.permission_location_tip))
        PermissionX
            .init(ActivityStack.getTopFragment())
            .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
            ?.request(object : RequestCallback {
                // The outcome is not checked; the guide moves on whether location was granted or
                // denied.
                override fun onResult(allGranted: Boolean, grantedList: MutableList<String>?, deniedList: MutableList<String>?) {
                    onCallback()
                }
            })
    }

    fun applyRecordAudioPermission() {
        if (ActivityStack.getTopFragment() == null) {
            return
        }
        guidePmsTipPopupWindow.show(rootView, context.resources.getString(R.string.permission_voice_tip))
        TtsManager.getInstance().setModelData("permission_tip")
        PermissionX
            .init(ActivityStack.getTopFragment())
            .permissions(Manifest.permission.RECORD_AUDIO)
            ?.request(object : RequestCallback {
                override fun onResult(allGranted: Boolean, grantedList: MutableList<String>?, deniedList: MutableList<String>?) {
                    // Runs after any audio result; location is asked only if still missing,
                    // otherwise the step ends here.
                    if (PermissionX.isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        onCallback()
                    } else {
                        applyLocationPermission()
                    }
                }
            })
    }


    private fun onCallback() {
        // Setting FINISHED stops onResume from replaying the intro speech.
        curResult.curStep = GuideConstants.PERMISSION_STEP_FINISHED
        guidePmsTipPopupWindow.dismiss()
        TtsManager.getInstance().removeTtsSubListener(ttsSubListener)
        // The next guider starts 500 ms after the popup is dismissed.
        mainHandler.postDelayed(object : Runnable {
            override fun run() {
                execNextListener.onCallback()
            }
        }, 500)
    }

    override fun finishGuide() {
        guidePmsTipPopupWindow.dismiss()
        TtsManager.getInstance().removeTtsSubListener(ttsSubListener)
    }

    override fun onResume(isRestart: Boolean) {
        // Replays the intro only while still waiting for it to finish; once the request has begun,
        // returning to the screen plays nothing.
        if (curResult.curStep == GuideConstants.PERMISSION_STEP) {
            TtsManager.getInstance().setModelDataByData(modelData, "info_next")
        }
    }

    override fun onStop() {
    }

    /**
     * Uses the handler provided by IGuider's default implementation.
     */
    override val mainHandler: Handler
        get() = super.mainHandler
}
