/*
 * Retries a failed page load when the load-more error row is tapped.
 */
package com.baidu.voice.assistant.ui.recommend.list

import com.baidu.voice.assistant.structure.sugaradapter.OnItemClickListener

/**
 * 加载更多失败点击监听
 */
class LoadMoreErrorItemClickListener(fragment: RecItemFragment) :
        OnItemClickListener<RecLoadMoreErrorHolder.Data> {
    private var fragment: RecItemFragment = fragment
    override fun onClick(t: RecLoadMoreErrorHolder.Data, position: Int) {
        // Data and position are ignored; the fragment's mPaging decides which page is requested.
        fragment.loadMore(fragment.mPaging)
    }
}
