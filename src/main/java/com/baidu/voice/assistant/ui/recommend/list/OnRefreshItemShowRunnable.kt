/*
 * Posted 100 ms after a refresh by OnRefreshDataRunnable, it triggers the fragment's item-show
 * event.
 */
package com.baidu.voice.assistant.ui.recommend.list

/**
 * 刷新完成后触发条目展示事件
 */
class OnRefreshItemShowRunnable(action: OnRefreshDataRunnable) : Runnable {
    private val onRefreshDataRunnable = action
    override fun run() {
        onRefreshDataRunnable.action.fragment.itemShowEvent()
    }
}
