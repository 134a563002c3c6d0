/*
 * Run through the safetyHandler, it reports the load-more failure to the fragment with null as the
 * argument.
 */
package com.baidu.voice.assistant.ui.recommend.list

/**
 * 加载更多回调状态Runnable包装
 */
class LoadMoreFailedRunnable(action: LoadMoreFailedAction) : Runnable {
    private val action = action
    override fun run() {
        action.fragment.postLoadMoreFailed(null)

    }
}
