/*
 * Implements every IMPagingListener callback as a no-op so subclasses override only what they
 * need; buildLoadMoreProgressItem returns null, supplying no progress item by default.
 */
package com.baidu.voice.assistant.ui.travel.base

import com.baidu.voice.assistant.structure.sugaradapter.model.Paging

open class SimpleIMPagingListener : IMPagingListener {

    override fun onBeforeRefresh() {
    }

    override fun onRefresh(fromUser: Boolean) {
    }

    override fun onLoadMore(paging: Paging?) {
    }

    override fun onTop() {
    }

    override fun onBottom() {
    }

    override fun buildLoadMoreProgressItem(): Any? {
        return null
    }

    override fun listStateIdle() {

    }
}
