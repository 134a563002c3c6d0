/*
 * Reacts to the soft keyboard opening and closing for TextModeFragment. It moves the input box and
 * picks an animation or exit path from mCurrentMode and isTextMode. Both callbacks end by
 * re-enabling auto-hide of the keyboard and return false.
 */
package com.baidu.voice.assistant.textmode.fragment

import android.view.View
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.textmode.tts.TextModeTtsManager
import com.baidu.voice.assistant.textmode.widget.DuInputBox
import com.baidu.voice.assistant.textmode.widget.InputMethodActionExecutor

class InputManagerCallback(internal val fragment: TextModeFragment) : InputMethodActionExecutor {
    override fun onHide(oldInputMethodHeight: Int, newInputMethodHeight: Int): Boolean {
        AppLogger.d(
            fragment.TAG,
            "onInputMethodChanged onHide $oldInputMethodHeight $newInputMethodHeight"
        )
        AppLogger.d(fragment.TAG, "onInputMethodChanged " + fragment.mCurrentMode + " " + fragment.isTextMode)

        // Landing mode runs the hide animation with ExitWithAnimAction. Search-result mode first
        // disables the input box, then animates with ParentShowHideAction. Both return early, so
        // the text-mode check below is skipped for these modes.
        when (fragment.mCurrentMode) {
            "default_landing" -> {
                fragment.startSoftTranslateHideAnim(oldInputMethodHeight,
                        ExitWithAnimAction(this))
                fragment.enableAutoHideSoft()
                return false
            }
            "search_result" -> {
                fragment.setEnableInputBox(false)
                fragment.startSoftTranslateHideAnim(oldInputMethodHeight,
                        ParentShowHideAction(this))
                fragment.enableAutoHideSoft()
                return false
            }
        }
        // Outside text mode the input hide animation runs with ExitAction; in text mode the box
        // only moves to the new keyboard height.
        if (!fragment.isTextMode) {
            fragment.startInputWithSoftTranslateHideAnim(oldInputMethodHeight, ExitAction(this))
        } else {
            fragment.setInputBoxBottom(newInputMethodHeight)
        }
        fragment.enableAutoHideSoft()
        return false
    }

    override fun onShow(oldInputMethodHeight: Int, newInputMethodHeight: Int): Boolean {
        AppLogger.d(
            fragment.TAG,
            "onInputMethodChanged onShow $oldInputMethodHeight $newInputMethodHeight"
        )
        AppLogger.d(
            fragment.TAG,
            "onInputMethodChanged " + fragment.mCurrentMode + " " + fragment.isTextMode
        )
        // The box always follows the new height. Then, only in text mode with the input box
        // visible, speech playback stops, and only in default mode a textbox click is reported.
        fragment.setInputBoxBottom(newInputMethodHeight)
        if (fragment.isTextMode) {
            val inputBox = fragment.rootView.findViewById<View>(R.id.ui_input_box) as DuInputBox
            if (inputBox.visibility == View.VISIBLE) {
                TextModeTtsManager.stopTts()
                if (fragment.mCurrentMode == "default") {
                    fragment.ubcClick("textbox")
                }
            }
        }
        fragment.enableAutoHideSoft()
        return false
    }
}
