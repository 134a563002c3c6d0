/*
 * Runnable that dismisses the fragment's mAnimTipPopupWindow each time it runs.
 */
package com.baidu.voice.assistant.textmode.fragment

class CoinAwardToastDismissRunnable(private val fragment: TextModeFragment) : Runnable {
    override fun run() {
        fragment.mAnimTipPopupWindow.dismiss()
    }
}
