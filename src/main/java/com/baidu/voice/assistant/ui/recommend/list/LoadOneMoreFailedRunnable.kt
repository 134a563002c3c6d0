/*
 * Posted by LoadOneMoreAction, it reports a load-more failure to the fragment and passes null as
 * the argument.
 */
package com.baidu.voice.assistant.ui.recommend.list

/**
 * 加载更多回调状态Runnable包装
 */
class LoadOneMoreFailedRunnable(action: LoadOneMoreAction) : Runnable {

    private val owner = action
    override fun run() {
        owner.fragment.postLoadMoreFailed(null)
    }
}
