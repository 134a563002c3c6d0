/*
 * Calls onResume on every listed fragment without checking isResumed, unlike
 * PauseFragmentsRunnable.
 */
package com.baidu.voice.assistant.textmode.fragment

import androidx.fragment.app.Fragment

internal class ResumeFragmentsRunnable(private val fragments: List<Fragment>) : Runnable {

    override fun run() {
        for (fragment in fragments) {
            fragment.onResume()
        }
    }
}
