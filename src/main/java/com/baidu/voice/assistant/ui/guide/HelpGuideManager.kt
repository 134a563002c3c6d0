/*
 * Shows one of three help guides from a JSON payload: a search tip popup, a double-click
 * recommendation popup, or a shake toast. Each open method first calls parseTts, then shows its
 * guide, then calls speakTts. parseTts resolves the display text and resets isSpeakTts. The open
 * method sets isSpeakTts only when its guide is actually shown. speakTts passes modelData and tag
 * to TtsManager when that flag is set, and always restarts a 5 s timer that calls closeHelpGuide.
 */
package com.baidu.voice.assistant.ui.guide

import android.content.Context
import android.view.View
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.sdk.tts.ModelSceneManager
import com.baidu.voice.assistant.sdk.tts.ModelSceneTimer
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.ui.guide.view.GuideDoubleClickPopupWindow
import com.baidu.voice.assistant.ui.guide.view.GuideDownArrowPopupWindow
import com.baidu.voice.assistant.ui.settings.PreferenceManager
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.TimerManager
import org.json.JSONObject

class HelpGuideManager(var context: Context, var rootView: View) {
    /**
     * Must be assigned before openCommand or openShake run, or the lateinit access throws.
     */
    lateinit var preferenceManager: PreferenceManager
    private var recommandHelpPopupWindow: GuideDoubleClickPopupWindow? = null
    private var searchHelpPopupWindow: GuideDownArrowPopupWindow? = null
    private var timer: TimerManager? = null

    /**
     * 是否正在指令帮助中
     */
    var isHelpGuide = false

    /**
     * Holds the parsed payload state (modelData, tag, text), which speakTts and the popups read
     * after parseTts.
     */
    private var modelData: String? = null
    private var tag: String? = null
    private var text: String? = null
    /**
     * Toasts shown for disabled preferences leave this false, so nothing is spoken.
     */
    private var isSpeakTts = false

    /**
     * 打开搜索tips
     */
    fun openSearch(tts: JSONObject) {
        parseTts(tts)
        searchHelpPopupWindow?.dismiss()
        searchHelpPopupWindow = GuideDownArrowPopupWindow(context)
        searchHelpPopupWindow?.showSearchTip(rootView, text)
        isSpeakTts = true
        speakTts()
    }

    /**
     * 双击打开推荐指令
     */
    fun openCommand(tts: JSONObject) {
        parseTts(tts)
        // When recommendations are off, a toast replaces the popup, but the timer still starts.
        if (preferenceManager.recommendPreference) {
            recommandHelpPopupWindow?.dismiss()
            recommandHelpPopupWindow = GuideDoubleClickPopupWindow(context)
            recommandHelpPopupWindow?.setText(text)
            recommandHelpPopupWindow?.show(rootView)
            isSpeakTts = true
        } else {
            UniversalToast.showToast(context,
                    context.resources.getString(R.string.help_closerecommand_toast), 3000)
        }
        speakTts()
    }

    /**
     * 摇一摇
     */
    fun openShake(tts: JSONObject) {
        parseTts(tts)
        // Body touch is checked before the sensor, so with both off only the body-touch toast
        // appears.
        if (!preferenceManager.bodyTouchPreference) {
            UniversalToast.showToast(context,
                    context.resources.getString(R.string.help_closetouchbody_toast), 3000)
        } else {
            if (!preferenceManager.sensorPreference) {
                UniversalToast.showToast(context,
                        context.resources.getString(R.string.help_closetouchshake_toast), 3000)
            } else {
                text?.let {
                    UniversalToast.showToast(context, it, 3000)
                }
                isSpeakTts = true
            }
        }
        speakTts()
    }

    private fun parseTts(tts: JSONObject) {
        try {
            // optString returns an empty string for a missing key instead of throwing.
            modelData = tts.optString("modelcontrol")
            tag = tts.optString("tag")
            text = ModelSceneManager.getModeTts(modelData)
            isSpeakTts = false
            isHelpGuide = true
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
    }

    private fun speakTts() {
        if (isSpeakTts) {
            TtsManager.getInstance().setModelDataByData(modelData, tag)
        }
        // Runs even when nothing was spoken, so every open path ends with the close countdown.
        startTimer()
    }

    /**
     * 定时关闭弹窗，通知开启超时对话
     * 帮助指令弹窗后开始计时，5s后关闭弹窗，开启超时对话
     */
    fun startTimer() {
        // Cancelling the old timer leaves only one pending close, so repeated opens extend the
        // guide by 5 s.
        timer?.cancel()
        timer = TimerManager()
        timer?.schedule(5000) {
            closeHelpGuide()
            // Runs after the guide closes, handing control to the model scene's timeout dialog.
            ModelSceneTimer.startTimer()
        }
    }

    fun closeHelpGuide() {
        // Makes repeated or timer-driven calls harmless once the guide is already closed.
        if (!isHelpGuide) {
            return
        }

        timer?.cancel()
        // Only the first non-null popup is dismissed per call; with neither popup present, the
        // shake toast is cancelled instead.
        if (searchHelpPopupWindow != null) {
            searchHelpPopupWindow?.dismiss()
            searchHelpPopupWindow = null
        } else if (recommandHelpPopupWindow != null) {
            recommandHelpPopupWindow?.dismiss()
            recommandHelpPopupWindow = null
        } else {
            UniversalToast.cancelToast()
        }
        isHelpGuide = false
    }


}
