/*
 * Waits for the animator to end, then asks the fragment to handle an action group built from a
 * search-sourced context and a text-chat data object. The bundle's default-action entry asks for
 * the chat to be shown and a session started. The fragment's search word is passed as the guest
 * message. The fragment gets control only after the animation is over.
 */
package com.baidu.voice.assistant.textmode.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import com.baidu.voice.assistant.cloud.model.BizDataDTO
import com.baidu.voice.assistant.textmode.action.ActionGroup
import com.baidu.voice.assistant.textmode.action.BizContext
import com.baidu.voice.assistant.textmode.tracker.TextModeTracker

class StartChangeModeAnimListener(private val fragment: TextModeFragment) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator?) {
        fragment.handleActionGroup(
            ActionGroup(
                BizContext(
                    TextModeTracker.UBC_FROM_SEARCH,
                    Bundle().apply {
                        putString(
                            "text_chat_biz_ext_key_default_action",
                            "text_chat_action_show_and_start_session"
                        )
                        // The search word is read at animation end rather than at construction, so
                        // it reflects its value at that moment; a null word is stored as null.
                        putString("text_chat_biz_ext_key_guest_msg", fragment.searchWord)
                    }
                ),
                BizDataDTO("txt_chat")
            )
        )
    }
}
