/*
 * Asks the input manager, if present, to show the keyboard for mCurrentMode.
 */
package com.baidu.voice.assistant.textmode.fragment

class ResumeShowSoftInputRunnable(private val fragment: TextModeFragment) : Runnable {
    override fun run() {
        fragment.mInputManager?.showInputMethod(fragment.mCurrentMode)
    }

}
