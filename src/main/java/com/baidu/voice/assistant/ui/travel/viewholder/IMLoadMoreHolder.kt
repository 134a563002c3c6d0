/*
 * Holder for the IMLoadMore row. Binding adds nothing beyond what BaseHolder does.
 */
package com.baidu.voice.assistant.ui.travel.viewholder

import android.view.View
import com.baidu.voice.assistant.structure.sugaradapter.BaseHolder
import com.baidu.voice.assistant.ui.travel.model.IMLoadMore

/**
 * 往前翻页时的查询不到更多的情况
 */
class IMLoadMoreHolder(view: View) : BaseHolder<IMLoadMore>(view) {
    override fun onBindData(data: IMLoadMore) {
        super.onBindData(data)
    }
}
