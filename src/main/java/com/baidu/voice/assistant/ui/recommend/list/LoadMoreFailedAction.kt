/*
 * Callback for a failed load-more that hands the failure handling to the fragment's safetyHandler
 * instead of running it in the caller.
 */
package com.baidu.voice.assistant.ui.recommend.list

/**
 * 加载更多失败Action
 */
class LoadMoreFailedAction(fragment: RecItemFragment) : () -> Unit {
    val fragment: RecItemFragment = fragment
    override fun invoke() {
        fragment.safetyHandler.post(LoadMoreFailedRunnable(this))
    }
}
