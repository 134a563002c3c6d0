package com.baidu.voice.assistant.ui.recommend.list

import com.baidu.voice.assistant.ui.recommend.next.model.RecVo

/**
 * Applies a refreshed list on the handler's thread: the cached page takes exactly the new items.
 */
internal class RefreshItemsRunnable(
    private val refresh: RefreshItemsAction,
    private val items: List<RecVo>
) : Runnable {
    override fun run() {
        refresh.fragment.recPagerVO.data = items
        refresh.fragment.refreshDataList(refresh.fragment.recPagerVO)
    }
}
