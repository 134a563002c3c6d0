/*
 * Calls onPause on each listed fragment that is resumed and skips the rest, so none is paused
 * twice.
 */
package com.baidu.voice.assistant.textmode.fragment

import androidx.fragment.app.Fragment

internal class PauseFragmentsRunnable(private val fragments: List<Fragment>) : Runnable {

    override fun run() {
        for (fragment in fragments) {
            if (fragment.isResumed) {
                fragment.onPause()
            }
        }
    }
}
