/*
 * Runs the name-registration step of a guide flow. startGuide shows a RegisterPopupWindow with
 * this object as its callback and records the step on the shared GuideResult. The popup's
 * callbacks then move the step to disposition selection, switch the TTS model data to match, and
 * hand control back through the listener. startGuide must run first, because every other method
 * reads lateinit fields that it sets.
 */
package com.baidu.voice.assistant.ui.guide.business

import android.content.Context
import android.view.View
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.ui.guide.GuideConstants
import com.baidu.voice.assistant.ui.guide.GuideExecNextListener
import com.baidu.voice.assistant.ui.guide.GuideManager
import com.baidu.voice.assistant.ui.guide.IGuider
import com.baidu.voice.assistant.ui.widget.popupwindow.AgreementPopupWindow
import com.baidu.voice.assistant.ui.widget.popupwindow.RegisterPopupWindow
import com.baidu.voice.assistant.utils.IInputMethodManager

class GuideRegisterName(var context: Context, var rootView: View): IGuider, RegisterPopupWindow.RegisterPopupWindowCallback {

    val TAG: String = "GuideRegisterName"
    lateinit var curResult: GuideManager.GuideResult
    lateinit var execNextListener: GuideExecNextListener
    lateinit var agreementPopupWindow: AgreementPopupWindow
    lateinit var registerPopupWindow: RegisterPopupWindow

    override fun startGuide(listener: GuideExecNextListener, result: GuideManager.GuideResult) {
        curResult = result
        result.curStep = GuideConstants.REGISTER_NAME_STEP

        TtsManager.getInstance().setModelData("userinfo")

        execNextListener = listener
        registerPopupWindow = RegisterPopupWindow(context)
        registerPopupWindow.registerPopupWindowCallback = this
        registerPopupWindow.willStatics = true
        registerPopupWindow.show(rootView)
        result.curPopupWindow = registerPopupWindow
    }

    override fun finishGuide() {
        registerPopupWindow.dismiss()
    }

    override fun showAgreementPopupWindow() {
        val inputMethodManager = IInputMethodManager(context)
        // Hides the keyboard attached to the registration popup's content before the agreement
        // popup opens over the same root view.
        inputMethodManager.hideInputMethod(registerPopupWindow.contentView)

        agreementPopupWindow = AgreementPopupWindow(context)
        agreementPopupWindow.show(rootView)
    }

    override fun registerSuccess() {
        // onResume later reads this step value to decide which TTS model data to restore.
        curResult.curStep = GuideConstants.REGISTER_DISPOSITION_STEP
        TtsManager.getInstance().setModelData("guide_character_tip")
        registerPopupWindow.showSelectDisposition()
    }

    override fun selectDispositionSuccess() {
        // Hands control to the next guide step; the registration popup is only dismissed when
        // finishGuide runs.
        execNextListener.onCallback()

    }

    override fun inputUnchanged() {
        TtsManager.getInstance().setModelData("userinfo")
    }

    override fun onResume(isRestart: Boolean) {
        // On a restart, or while still on the name step, the name-entry model data is restored and
        // the popup resumes; after registerSuccess, only the TTS model data changes.
        if(isRestart || curResult.curStep == GuideConstants.REGISTER_NAME_STEP) {
            TtsManager.getInstance().setModelData("userinfo")
            registerPopupWindow.onResume()
        }else{
            TtsManager.getInstance().setModelData("guide_character_tip")
        }
    }

    override fun onStop() {
        registerPopupWindow.onStop()
    }

}
