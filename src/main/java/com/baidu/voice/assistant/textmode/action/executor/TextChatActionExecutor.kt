/*
 * Opens the text-chat screen in the host fragment's container. executeAction sets the mode to
 * "chat" and saves the request. If the keyboard is up, it hides the keyboard and onHide replays
 * the saved request after the hide animation. Otherwise the chat opens at once. handleAction
 * builds the chat arguments from the context's ext, and openTextChat commits the fragment.
 */
package com.baidu.voice.assistant.textmode.action.executor

import com.baidu.voice.assistant.cloud.model.Action
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.textmode.action.ActionExecutor
import com.baidu.voice.assistant.textmode.action.BizContext
import com.baidu.voice.assistant.textmode.fragment.TextChatFragment
import com.baidu.voice.assistant.textmode.fragment.TextModeFragment
import com.baidu.voice.assistant.textmode.model.ChatSession
import com.baidu.voice.assistant.textmode.tracker.TextModeTracker
import com.baidu.voice.assistant.textmode.widget.InputMethodActionExecutor
import com.baidu.voice.assistant.utils.GsonUtils
import com.baidu.voice.assistant.utils.UbcManager

class TextChatActionExecutor(private val hostFragment: TextModeFragment, private val containerViewId: Int) :
    ActionExecutor, InputMethodActionExecutor {

    private var TAG = DirectiveActionExecutor::class.java.simpleName

    /**
     * Last request, replayed by onHide once the keyboard is hidden.
     */
    private var mActions: List<Action>? = null
    private var mBizContext: BizContext? = null

    init {
        // Registered under "chat", the key passed to hideSoftKeyboard.
        hostFragment.addInputActionExecutor("chat", this)
    }

    override fun onShow(oldInputMethodHeight: Int, newInputMethodHeight: Int): Boolean {
        return super.onShow(oldInputMethodHeight, newInputMethodHeight)
    }

    override fun executeAction(bizContext: BizContext?, actions: List<Action>?) {
        // Runs on both paths, before the keyboard check.
        hostFragment.startEnterIconWithAnim()
        hostFragment.textModeType = "chat"
        mActions = actions
        mBizContext = bizContext
        if (hostFragment.isShowingSoftKeyboard) {
            hostFragment.hideSoftKeyboard("chat")
        } else {
            handleAction(bizContext, actions)
            hostFragment.showContainer()
        }
    }

    override fun onHide(oldInputMethodHeight: Int, newInputMethodHeight: Int): Boolean {
        // The swap waits for the slide animation, measured from the old keyboard height.
        hostFragment.startSoftTranslateHideAnim(oldInputMethodHeight) {
            handleAction(mBizContext, mActions)
            hostFragment.showContainer()
        }
        hostFragment.enableAutoHideSoft()
        return true
    }

    private fun handleAction(bizContext: BizContext?, actions: List<Action>?) {
        val from  = bizContext?.source ?: TextModeTracker.UBC_FROM_HOME
        TextModeTracker.ubcTextModeChat(from, UbcManager.UBC_TYPE_SHOW)
        // Falls back to "text_chat_action_show" when there is no context, no ext or no key.
        val defaultAction = bizContext?.ext?.getString(TEXT_CHAT_BIZ_EXT_KEY_DEFAULT_ACTION)
            ?: "text_chat_action_show"
        val userAction = bizContext?.ext?.getString(TEXT_CHAT_BIZ_EXT_KEY_USER_ACTION)
        val guestMsg = bizContext?.ext?.getString(TEXT_CHAT_BIZ_EXT_KEY_GUEST_MSG)
        // A null context or ext makes the input and both times null. The actions are stored as
        // JSON.
        val chatSession = ChatSession(
            true,
            bizContext?.ext?.getString("input"),
            bizContext?.ext?.getLong("reqTime"),
            GsonUtils.toJson(actions),
            bizContext?.ext?.getLong("resTime")
        )
        openTextChat(defaultAction, userAction, guestMsg, chatSession, from)
    }


    /**
     * The fragment is tagged with from, so the source also names the fragment.
     */
    private fun openTextChat(defaultAction: String, userAction: String?, guestMSg: String?, chatSession: ChatSession, from: String) {
        AppLogger.d(TAG,"executeAction " + defaultAction + " " + userAction + " " + chatSession)
        hostFragment.childFragmentManager
            .beginTransaction()
            .replace(containerViewId, TextChatFragment.newInstance(defaultAction, userAction, guestMSg, chatSession, from), from)
            .commitNowAllowingStateLoss()
    }
}
