/*
 * Turns a reminder action into a confirmation card laid over the text-mode page, and starts TTS
 * for it. executeAction stores the actions. If the soft keyboard is up, it asks the fragment to
 * hide it under the "remind" key, and handling then waits for onHide, which replays the stored
 * actions. Otherwise the actions are handled at once. The card itself is built in a runnable
 * posted to rootView.
 */
package com.baidu.voice.assistant.textmode.action.executor

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.baidu.voice.assistant.basic.video.invoker.InvokerUtils
import com.baidu.voice.assistant.cloud.model.Action
import com.baidu.voice.assistant.cloud.model.RemindActionData
import com.baidu.voice.assistant.cloud.model.parseActionById
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.textmode.action.ActionExecutor
import com.baidu.voice.assistant.textmode.action.BizContext
import com.baidu.voice.assistant.textmode.fragment.TextModeFragment
import com.baidu.voice.assistant.textmode.tts.TextModeTtsManager
import com.baidu.voice.assistant.textmode.widget.InputMethodActionExecutor
import com.baidu.voice.assistant.ui.reminder.ReminderConfirmView

class CreateRemindActionExecutor(
        private val hostFragment: TextModeFragment, private val sContext: Context, private val rootView: ViewGroup,
        private val bottomView: View, private val targetView: View
) : ActionExecutor, InputMethodActionExecutor {

    private var TAG = "CreateRemindActionExecutor"
    private var mActions: List<Action>? = null

    init {
        // Registers under "remind", the same key that executeAction later passes to
        // hideSoftKeyboard.
        hostFragment.addInputActionExecutor("remind", this)
    }

    override fun executeAction(bizContext: BizContext?, actions: List<Action>?) {
        hostFragment.startEnterIconWithAnim()

        hostFragment.textModeType = "remind"
        // Kept so that onHide can process them after the keyboard closes.
        mActions = actions

        if (hostFragment.isShowingSoftKeyboard) {
            //键盘已弹起，先收起键盘，收起后在onHide中处理
            hostFragment.hideSoftKeyboard("remind")
        } else {
            handleAction(actions)
        }
    }

    /**
     * Moves the input box to the new keyboard height and turns auto-hide back on before it handles
     * the pending actions.
     */
    override fun onHide(oldInputMethodHeight: Int, newInputMethodHeight: Int): Boolean {
        hostFragment.setInputBoxBottom(newInputMethodHeight)
        hostFragment.enableAutoHideSoft()
        handleAction(mActions)
        return true
    }

    private fun handleAction(actions: List<Action>?) {
        if (actions != null) {
            // Only the action with id "na" is read as reminder data. If parsing yields null,
            // nothing is shown and no TTS plays.
            val data = actions.parseActionById("na", RemindActionData::class.java)
            if (data != null) {
                AppLogger.d(TAG, "executeAction $data")
                val localDanmuData = data.item_list
                // The card and the TTS both need item_list and its tpldata. If either is null, the
                // action is ignored.
                if (localDanmuData != null && localDanmuData.tpldata != null) {
                    showReminderPopWindow(localDanmuData.tpldata.timing,
                            localDanmuData.tpldata.content, localDanmuData.tpldata.type, localDanmuData.tpldata.advance_time)
                    TextModeTtsManager.playTts(actions)
                }
            }
        }
    }

    private fun showReminderPopWindow(time: Long, content: String, type: String, advanceTime: Long) {
        // The build runs later on the UI thread's queue instead of inside this call.
        rootView.post(object : Runnable {
            override fun run() {
                // The card's bottom margin is the height of bottomView plus its bottom margin plus
                // di2pi(3f). For example, 120 + 24 + 9 = 153 if di2pi returns 9. bottomView's
                // layout params must be MarginLayoutParams, or the cast throws.
                val bottomViewBottomMargin = bottomView.height +
                        (bottomView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin +
                        InvokerUtils.di2pi(3f)

                val reminderConfirmView = ReminderConfirmView(sContext)
                val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                reminderConfirmView.setBackgroundColor(Color.TRANSPARENT)
                lp.gravity = Gravity.BOTTOM or Gravity.CENTER
                reminderConfirmView.layoutParams = lp
                reminderConfirmView.setMenuIcon(targetView)
                reminderConfirmView.setCardBottomMargin(bottomViewBottomMargin, bottomView)
                reminderConfirmView.updateView("task", time, content, type, advanceTime, null, "", false)
                // Index -1 appends the card as the last, topmost child of rootView.
                rootView.addView(reminderConfirmView, -1)
                reminderConfirmView.show(true)
            }
        })
    }
}
