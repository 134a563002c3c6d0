/*
 * Sets the fragment's starting input state from openSource. Landing-style sources switch to a
 * landing mode, show the keyboard and animate the enter icon. A text chat source starts a chat
 * action group. Any other source only shows the keyboard for the current mode.
 */
package com.baidu.voice.assistant.textmode.fragment

import android.os.Bundle
import com.baidu.voice.assistant.cloud.model.BizDataDTO
import com.baidu.voice.assistant.textmode.action.ActionGroup
import com.baidu.voice.assistant.textmode.action.BizContext
import com.baidu.voice.assistant.textmode.tracker.TextModeTracker

class InitViewStatusRunnable(private val fragment: TextModeFragment) : Runnable {
    override fun run() {
        // 按openSource，自动进入一些场景
        when (fragment.openSource) {
            "landing" -> {
                // "landing" and "swan" run the same steps, and each returns early so the keyboard
                // call at the end does not run a second time.
                fragment.mCurrentMode = "default_landing"
                fragment.showSoftKeyboard(fragment.mCurrentMode)
                fragment.startEnterIconWithAnim()
                return
            }
            "swan" -> {
                fragment.mCurrentMode = "default_landing"
                fragment.showSoftKeyboard(fragment.mCurrentMode)
                fragment.startEnterIconWithAnim()
                return
            }
            "text_chat" -> {
                // Builds the action group locally from a text-chat tracker source and extras
                // naming the default and user actions; this path shows no keyboard.
                val bdVrOcrExt = Bundle()
                bdVrOcrExt.putString("text_chat_biz_ext_key_default_action", "text_chat_action_show_and_start_session")
                bdVrOcrExt.putString("text_chat_biz_ext_key_user_action", "enter_txt_chat")
                val context = BizContext(TextModeTracker.UBC_FROM_TEXT_CHAT, bdVrOcrExt)
                val dto = BizDataDTO("txt_chat")
                val actionGroup = ActionGroup(context, dto)
                fragment.handleActionGroup(actionGroup)
                return
            }
        }
        // Reached for any other openSource value; mCurrentMode keeps whatever it already holds.
        fragment.showSoftKeyboard(fragment.mCurrentMode)
    }

}
