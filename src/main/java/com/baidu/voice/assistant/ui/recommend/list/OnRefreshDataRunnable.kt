/*
 * Run via the safetyHandler, it applies a refresh result. The new items replace the fragment's
 * list instead of being appended, and they get the same mode tagging as in a load-more. In play
 * mode they are pushed to recItemCallback as a refresh. Item-show events are then scheduled for
 * 100 ms later.
 */
package com.baidu.voice.assistant.ui.recommend.list

import com.baidu.voice.assistant.structure.sugaradapter.model.Paging
import com.baidu.voice.assistant.ui.recommend.next.model.RecPagerVO
import com.baidu.voice.assistant.ui.recommend.next.model.RecVo

/**
 * 刷新完成
 */
class OnRefreshDataRunnable(action: OnRefreshAction, items: List<RecVo>?) : Runnable {
    val action = action
    private val items = items
    override fun run() {
        var recPagerVO = RecPagerVO(action.fragment.recPagerVO.tabVO)
        recPagerVO.data = items
        recPagerVO.paging = Paging()
        for (item in recPagerVO.data.orEmpty()) {
            item.tplinfo.changeMode = action.fragment.currentMode
            // 如果播放模式开启后，刷新获取到视频列表卡片，playStatus默认设置为p未播放态
            if (action.fragment.currentMode == "PLAY_MODE") {
                when (item.tplname) {
                    "shortvideo_list", "minivideo_list" -> item.tplinfo.playStatus = "NOT_PLAY_STATUS"
                    else -> item.tplinfo.playStatus = "UNKNOW_STATUS"
                }
            }
        }
        action.fragment.postRefreshSucceed(recPagerVO)
        // Replaces the list with the refreshed items, so a null items value leaves the list null.
        action.fragment.recPagerVO.data = recPagerVO.data
        if (action.fragment.currentMode == "PLAY_MODE") {
            action.fragment.recItemCallback?.refresh(true, action.fragment.recPagerVO)
        }
        // Fires itemShowEvent through OnRefreshItemShowRunnable after the refresh above has been
        // applied.
        action.fragment.safetyHandler.postDelayed(OnRefreshItemShowRunnable(this), 100)
    }
}
