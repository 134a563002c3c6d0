/*
 * Posted by RefreshFailedAction; when run, it calls the owning fragment's postRefreshFailed with
 * null.
 */
package com.baidu.voice.assistant.ui.recommend.list

internal class RefreshFailedRunnable : Runnable {

    private val refresh: RefreshFailedAction

    internal constructor(refresh: RefreshFailedAction) {
        this.refresh = refresh
    }

    override fun run() {
        refresh.fragment.postRefreshFailed(null)
    }
}
