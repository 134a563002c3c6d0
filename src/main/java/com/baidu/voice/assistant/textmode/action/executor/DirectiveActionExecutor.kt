package com.baidu.voice.assistant.textmode.action.executor

import android.content.Context
import android.view.View
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.cloud.model.Action
import com.baidu.voice.assistant.cloud.model.ToastActionData
import com.baidu.voice.assistant.cloud.model.parseActionById
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.textmode.action.ActionExecutor
import com.baidu.voice.assistant.textmode.action.BizContext
import com.baidu.voice.assistant.textmode.fragment.TextModeFragment
import com.baidu.voice.assistant.textmode.tts.TextModeTtsManager
import com.baidu.voice.assistant.textmode.widget.InputMethodActionExecutor
import com.baidu.voice.assistant.ui.home.DirectiveData
import com.baidu.voice.assistant.ui.widget.popupwindow.AlertPopupWindow
import com.google.gson.JsonElement

/**
 * Handles "directive" actions, optionally asking for confirmation through a popup first.
 */
class DirectiveActionExecutor(sContext: Context, hostFragment: TextModeFragment, rootView: View) : ActionExecutor,
    InputMethodActionExecutor {
    /**
     * Holds the actions from the latest executeAction call, so the hide callback can handle them
     * after the keyboard has gone. Each call replaces it.
     */
    private var mActions: List<Action>? = null
    private var sContext = sContext
    private var hostFragment = hostFragment
    private var rootView = rootView
    private var TAG = DirectiveActionExecutor::class.java.simpleName

    init {
        // Registers with the host fragment under "directive", the same key that executeAction
        // passes to hideSoftKeyboard.
        hostFragment.addInputActionExecutor("directive", this)
    }

    override fun onShow(oldInputMethodHeight: Int, newInputMethodHeight: Int): Boolean {
        // Adds no behaviour of its own and defers to the interface's default.
        return super.onShow(oldInputMethodHeight, newInputMethodHeight)
    }

    override fun executeAction(bizContext: BizContext?, actions: List<Action>?) {
        hostFragment.textModeType = "directive"
        mActions = actions
        // While the keyboard is showing, handling is put off until onHide runs it from the stored
        // mActions. Otherwise the actions are handled at once.
        if (hostFragment.isShowingSoftKeyboard) {
            hostFragment.hideSoftKeyboard("directive")
        } else {
            handleAction(actions)
        }
    }

    override fun onHide(oldInputMethodHeight: Int, newInputMethodHeight: Int): Boolean {
        // handleAction is passed as the end callback of the hide animation, so the directive is
        // processed only after the input area has animated away.
        hostFragment.startInputWithSoftTranslateHideAnim(oldInputMethodHeight) { handleAction(mActions) }
        hostFragment.enableAutoHideSoft()
        return true
    }

    private fun handleAction(actions: List<Action>?) {
        // Both lookups are null when actions is null. A missing "directive" entry makes this
        // method do nothing, while a missing "toast" entry only skips the confirmation.
        val toastActionData = actions?.parseActionById("toast", ToastActionData::class.java)
        val directiveActionData = actions?.parseActionById("directive", JsonElement::class.java)
        directiveActionData?.let {
            AppLogger.d(TAG, " $it $toastActionData")
            // The directive payload is turned back into a JSON string and wrapped with a null
            // first field.
            val directiveData = it.toString().let { json -> DirectiveData(null, json) }

            // Without a toast the directive runs straight away. With one, the user must confirm
            // first, and TTS for the same actions plays alongside the popup.
            if (toastActionData == null) {
                handleDirective(directiveData)
            } else {
                showAlertDialog(toastActionData, directiveData)
                TextModeTtsManager.playTts(actions)
            }
        }
    }

    private fun showAlertDialog(toastActionData: ToastActionData, directiveData: DirectiveData) {
        // Posted to the root view's queue, so the popup is built and shown on the UI thread.
        rootView.post {
            // Each text falls back to its own string resource when tplData or that field is null.
            val title = toastActionData.tplData?.title ?: sContext.getString(R.string.title_enter_mode_def)
            val desc = toastActionData.tplData?.desc ?: sContext.getString(R.string.des_enter_mode_def)
            // The label comes from the second selection (index 1). For example, with only one
            // selection, getOrNull(1) yields null and the default string is used.
            val positiveText = toastActionData.tplData?.selections?.getOrNull(1)?.iconText ?: sContext.getString(R.string.ok_enter_mode_def)

            val popupWindow = AlertPopupWindow(sContext)
            popupWindow.setTitleAndContent(title, desc)
            popupWindow.setPositive(positiveText)
            popupWindow.setAlertPopupWindowCallback(object : AlertPopupWindow.AlertPopupWindowCallback {
                override fun positiveButtonClick() {
                    handleDirective(directiveData)
                }

                override fun negativeButtonClick() {
                    // Declining tells the fragment to drop the directive instead of exiting with
                    // it.
                    hostFragment.cancelEnterDirective()
                }
            })

            popupWindow.show(rootView)
            // Dismiss the popup once the root view leaves the window
            val listener = object : View.OnAttachStateChangeListener {
                override fun onViewDetachedFromWindow(v: View) {
                    // Closes the popup so it does not outlive the view it was shown on.
                    popupWindow.dismiss()
                }

                override fun onViewAttachedToWindow(v: View) {
                }
            }
            rootView.addOnAttachStateChangeListener(listener)
            // The listener goes with its popup, so listeners do not pile up on the root view
            popupWindow.setOnDismissListener { rootView.removeOnAttachStateChangeListener(listener) }
        }
    }

    private fun handleDirective(directiveData: DirectiveData) {
        // Both the direct path and the confirm button end here, handing the directive to the
        // fragment's exit path.
        hostFragment.exitWithDirective(directiveData)
    }
}
