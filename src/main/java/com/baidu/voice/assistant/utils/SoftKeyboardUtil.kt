/*
 * Hides the soft keyboard, either from a context that it unwraps to an Activity or from a given
 * view.
 */
package com.baidu.voice.assistant.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * 收起软键盘；返回 true 表示键盘原本显示并已收起。
 */
object SoftKeyboardUtil {
    fun hideSoftKeyboard(context: Context?): Boolean {
        var c = context
        // Walks the ContextWrapper chain until an Activity appears; a non-wrapper context ends the
        // walk with no activity.
        while (c is ContextWrapper && c !is Activity) {
            c = c.baseContext
        }
        // With no focused view there is no window token to hide the keyboard from, so the result
        // is false.
        val focus = (c as? Activity)?.currentFocus ?: return false
        return hideSoftKeyboard(focus)
    }

    fun hideSoftKeyboard(view: View?): Boolean {
        view ?: return false
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return false
        // The result is true only if the keyboard was actually shown and is now hidden.
        return imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
