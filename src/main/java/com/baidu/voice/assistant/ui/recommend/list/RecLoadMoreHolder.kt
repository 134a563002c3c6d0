/*
 * Binds the list row shown while more items load, coloring its background, text and circular
 * progress view from Data. The progress animation follows the window lifecycle rather than
 * binding, starting on attach and stopping on detach.
 */
package com.baidu.voice.assistant.ui.recommend.list

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.sugaradapter.BaseHolder
import com.baidu.voice.assistant.uikit.progress.CircularProgressView

class RecLoadMoreHolder(view: View) : BaseHolder<RecLoadMoreHolder.Data>(view) {
    class Data {
        /**
         * As in the error row, 0 leaves the text transparent unless the caller sets a color.
         */
        var loadMoreTxtColor = 0
        var bgDrawableResId = R.drawable.bg_rec_item_load_more
        var cpvColor = Color.parseColor("#A016E5")
    }

    override fun onBindData(data: Data) {
        itemView.findViewById<LinearLayout>(R.id.container).setBackgroundResource(data.bgDrawableResId)
        itemView.findViewById<LinearLayout>(R.id.container).findViewById<TextView>(R.id.vLoadMoreTxt).setTextColor(data.loadMoreTxtColor)
        itemView.findViewById<LinearLayout>(R.id.container).findViewById<CircularProgressView>(R.id.progress).setColor(data.cpvColor)
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        itemView.findViewById<CircularProgressView>(R.id.progress).startAnimation()
    }

    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        // Pairs with the start on attach, so a detached or recycled row does not keep animating.
        itemView.findViewById<CircularProgressView>(R.id.progress).stopAnimation()
    }

}
