/*
 * Declares callbacks for a paged list: refresh, load-more, reaching top or bottom, idle, and a
 * progress item.
 */
package com.baidu.voice.assistant.ui.travel.base

import com.baidu.voice.assistant.structure.sugaradapter.model.Paging

interface IMPagingListener {
    fun onBeforeRefresh()
    fun onRefresh(fromUser: Boolean)
    fun onLoadMore(paging: Paging?)
    fun onTop()
    fun onBottom()
    fun buildLoadMoreProgressItem(): Any?
    fun listStateIdle()
}
