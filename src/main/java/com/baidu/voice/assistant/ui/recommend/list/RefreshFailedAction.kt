/*
 * Failure callback that posts its handling to the fragment's safetyHandler instead of running it
 * inline.
 */
package com.baidu.voice.assistant.ui.recommend.list

internal class RefreshFailedAction(val fragment: RecItemFragment) : () -> Unit {
    override fun invoke() {
        fragment.safetyHandler.post(RefreshFailedRunnable(this))
    }
}
