/*
 * Run via the safetyHandler, it applies a loaded page: it tags each new item with the current
 * mode, gives the page to the fragment, and then appends the items to the fragment's full list. In
 * play mode that combined list is also pushed to recItemCallback as a non-refresh update.
 */
package com.baidu.voice.assistant.ui.recommend.list

import com.baidu.voice.assistant.structure.sugaradapter.model.Paging
import com.baidu.voice.assistant.ui.recommend.next.model.RecPagerVO
import com.baidu.voice.assistant.ui.recommend.next.model.RecVo

/**
 * 加载更多成功通知Runnable包装
 */
class OnLoadMoreDataRunnable(action: OnLoadMoreAction, items: List<RecVo>?) : Runnable {
    private val owner = action
    private val items = items
    override fun run() {
        // Builds a page that holds only the new items and keeps the current tab.
        var pagerInfo = RecPagerVO(owner.fragment.recPagerVO.tabVO)
        pagerInfo.data = items
        for (item in pagerInfo.data.orEmpty()) {
            item.tplinfo.changeMode = owner.fragment.currentMode
            // 如果播放模式开启后，分页获取到视频列表卡片，playStatus默认设置为p未播放态
            if (owner.fragment.currentMode == "PLAY_MODE") {
                when (item.tplname) {
                    "shortvideo_list", "minivideo_list" -> item.tplinfo.playStatus = "NOT_PLAY_STATUS"
                    else -> item.tplinfo.playStatus = "UNKNOW_STATUS"
                }
            }
        }
        // 重置分页参数
        pagerInfo.paging = Paging()
        owner.fragment.postLoadMoreSucceed(pagerInfo)
        var listData = mutableListOf<RecVo>()
        // Old items come first and new ones after, so 10 shown plus 5 loaded gives 15.
        owner.fragment.recPagerVO.data?.let { listData.addAll(it) }
        listData.addAll(pagerInfo.data!!)
        owner.fragment.recPagerVO.data = listData
        // The false argument marks this update as an append, while the refresh path passes true.
        if (owner.fragment.currentMode == "PLAY_MODE") {
            owner.fragment.recItemCallback?.refresh(false, owner.fragment.recPagerVO)
        }
    }
}
