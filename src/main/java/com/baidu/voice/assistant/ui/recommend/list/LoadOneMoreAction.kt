/*
 * Follows the same failure path as LoadMoreFailedAction, but posts LoadOneMoreFailedRunnable
 * through the fragment's safetyHandler.
 */
package com.baidu.voice.assistant.ui.recommend.list

/**
 * 加载更多失败Action
 */
class LoadOneMoreAction(fragment: RecItemFragment) : () -> Unit {

    val fragment: RecItemFragment = fragment
    override fun invoke() {
        fragment.safetyHandler.post(LoadOneMoreFailedRunnable(this))
    }
}
