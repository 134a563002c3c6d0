/*
 * Binds the list row shown when loading more items fails: each bind applies the Data's background
 * drawable and text color to the row's views and attaches its click listener.
 */
package com.baidu.voice.assistant.ui.recommend.list

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.sugaradapter.BaseHolder
import com.baidu.voice.assistant.structure.sugaradapter.OnItemClickListener

class RecLoadMoreErrorHolder(view: View) : BaseHolder<RecLoadMoreErrorHolder.Data>(view) {
    class Data {
        /**
         * Default 0 is a fully transparent color int, so the error text stays invisible unless a
         * color is set.
         */
        var loadMoreErrorColor = 0
        var bgDrawableResId = R.drawable.bg_rec_item_load_more
        var onItemClickListener: OnItemClickListener<Data>? = null
    }

    override fun onBindData(data: Data) {
        super.onBindData(data)
        itemView.findViewById<LinearLayout>(R.id.container).setBackgroundResource(data.bgDrawableResId)
        itemView.findViewById<LinearLayout>(R.id.container).findViewById<TextView>(R.id.vLoadMoreErrorTxt).setTextColor(data.loadMoreErrorColor)
        // Runs on every bind, so a recycled row takes this Data's listener, even a null one.
        setOnItemClickListener(data.onItemClickListener)
    }
}
