/*
 * Binds the end-of-list footer row, taking its background drawable and text color from a Data
 * object.
 */
package com.baidu.voice.assistant.ui.recommend.list

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.sugaradapter.BaseHolder

class RecLoadMoreEndHolder(view: View) : BaseHolder<RecLoadMoreEndHolder.Data>(view) {

    class Data {
        /**
         * Passed straight to setTextColor; the default 0 is fully transparent, so text stays
         * invisible unless a color is set.
         */
        var loadMoreEndColor = 0
        var bgDrawableResId: Int = R.drawable.bg_rec_item_load_more
    }

    override fun onBindData(data: Data) {
        itemView.findViewById<LinearLayout>(R.id.container).setBackgroundResource(data.bgDrawableResId)
        itemView.findViewById<LinearLayout>(R.id.container).findViewById<TextView>(R.id.vLoadMoreEndTxt).setTextColor(data.loadMoreEndColor)
    }
}
