package com.baidu.voice.assistant.ui.recommend.list

/**
 * Wraps itemShowEvent as a Runnable so the shown-items report can be posted instead of running
 * inline.
 */
internal class RecItemFragmentRefreshDataList1(private val fragment: RecItemFragment) :Runnable{

    override fun run() {
        fragment.itemShowEvent()
    }
}
