/*
 * Tracks the soft keyboard for one root view by watching global layout passes and inferring the
 * keyboard height from how much the visible window frame shrank. addOnGlobalLayoutListener stores
 * both the root view and the listener. It must run before removeOnGlobalLayoutListener, whose
 * lateinit fields would otherwise throw. The callback receives the new state plus the previous
 * isShowing value, and only then is the flag updated.
 */
package com.baidu.voice.assistant.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

@SuppressLint("WrongConstant")
class IInputMethodManager(var context: Context) {

    var imm = this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    lateinit var rootView: View

    lateinit var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener

    var curInputMethodHeight = 0

    var curNavigationBarHeight = 0

    var isShowing = false

    fun showInputMethod(view: View) {
        // Focus comes first so the keyboard attaches to this view.
        view.requestFocus()
        imm.showSoftInput(view, 0)
    }

    fun hideInputMethod(view: View) {
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun addOnGlobalLayoutListener(
        rootView: View,
        iInputMethodManagerCallback: IInputMethodManagerCallback
    ) {
        this.rootView = rootView
        globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val rect = Rect()
                this@IInputMethodManager.rootView.getWindowVisibleDisplayFrame(rect)
                // Example: a display of 2000 and a frame from 60 to 1200 give a visible height of
                // 1140. Then 2000 - 1140 - status bar 60 = 800, which is reported as shown.
                val visibleHeight: Int = (rect.bottom - rect.top)
                var inputMethodHeight: Int = DeviceUtils.getDisplayHeight(context) - visibleHeight
                inputMethodHeight -= DeviceUtils.getStatusBarHeight(context)

                // 忽略状态
                if (curInputMethodHeight == inputMethodHeight) return

                // Because this starts at 0, the first layout without a keyboard returns early
                // above and never reports hidden.
                curInputMethodHeight = inputMethodHeight

                // Zero or negative heights count as hidden.
                if (inputMethodHeight > 0) {
                    iInputMethodManagerCallback.inputMethodStatus(
                        true,
                        inputMethodHeight,
                        isShowing
                    )
                    isShowing = true
                } else {
                    iInputMethodManagerCallback.inputMethodStatus(
                        false,
                        inputMethodHeight,
                        isShowing
                    )
                    isShowing = false
                }
            }
        }
        this.rootView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    fun removeOnGlobalLayoutListener() {
        // Detaches only the listener stored by the most recent add call.
        rootView.viewTreeObserver.removeGlobalOnLayoutListener(globalLayoutListener)
    }

    interface IInputMethodManagerCallback {

        /**
         * The Input Method Status
         *
         * @param isShow The Status
         * @param inputMethodHeight The Input Method Height
         * @param isShowing The isShowing
         */
        fun inputMethodStatus(isShow: Boolean, inputMethodHeight: Int, isShowing: Boolean)
    }
}
