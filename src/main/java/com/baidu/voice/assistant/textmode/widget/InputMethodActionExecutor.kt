package com.baidu.voice.assistant.textmode.widget

import androidx.annotation.MainThread

/**
 * 输入法执行动作
 */
interface InputMethodActionExecutor {

    /** 展示输入框时，输入法展示的回调 */
    @MainThread
    fun onShow(oldInputMethodHeight: Int, newInputMethodHeight: Int) = false

    /** 展示输入框时，输入法隐藏的回调 */
    @MainThread
    fun onHide(oldInputMethodHeight: Int, newInputMethodHeight: Int) = false
}
