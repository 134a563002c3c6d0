/*
 * Detaches the given view from its parent, if attached, then clears the fragment's isTopMask flag.
 */
package com.baidu.voice.assistant.ui.dailytask

import android.view.View
import android.view.ViewGroup

class CoinPopRemoveRunnable(
    private val fragment: DailyTaskFragment,
    private val view: View
) : Runnable {
    override fun run() {
        (view.parent as? ViewGroup)?.removeView(view)
        fragment.isTopMask = false
    }
}
