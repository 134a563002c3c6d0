/*
 * Contract for passing video list items with paging info, either as inserted items or as a full
 * change, plus a no-argument action.
 */
package com.baidu.voice.assistant.ui.recommend.landing.callback

import com.baidu.voice.assistant.structure.sugaradapter.model.Paging
import com.baidu.voice.assistant.ui.recommend.landing.viewmodel.VideoListItemModel

interface DataActionListener {
    fun notifyDataInsert(changedData: List<VideoListItemModel>?, paging: Paging?)
    fun notifyDataChanged(data: List<VideoListItemModel>?, paging: Paging?)
    fun doMoreAction()
}
