/*
 * Load-more error holder that styles its footer from Data: background alpha, bottom padding, an
 * optional text color, and an item-click listener that receives the Data on tap.
 */
package com.baidu.voice.assistant.structure.sugaradapter.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.sugaradapter.BaseHolder
import com.baidu.voice.assistant.structure.sugaradapter.OnItemClickListener

class DefaultLoadMoreErrorHolder : BaseHolder<DefaultLoadMoreErrorHolder.Data> {
    constructor(view: View) : super(view)

    override fun onBindData(data: Data) {
        // This runs first to install the click handler, which reads the listener at click time, so
        // the listener set below still takes effect.
        super.onBindData(data)
        val layout = itemView.findViewById<LinearLayout>(R.id.container)
        val background = layout.background
        background.alpha = data.backgroundAlpha

        // Only the bottom padding changes; the other three sides are read back and kept.
        itemView.findViewById<FrameLayout>(R.id.root).setPadding(
                itemView.findViewById<FrameLayout>(R.id.root).paddingLeft,
                itemView.findViewById<FrameLayout>(R.id.root).paddingTop,
                itemView.findViewById<FrameLayout>(R.id.root).paddingRight,
                data.bottomPadding)
        // The default -1 keeps the current text color.
        if (data.textColor != -1) {
            itemView.findViewById<TextView>(R.id.tv_msg).setTextColor(data.textColor)
        }

        // Binding with a null listener clears any earlier one, so taps then do nothing.
        setOnItemClickListener(data.onItemClickListener)
    }

    class Data {

        var backgroundAlpha: Int = 255

        var bottomPadding: Int = 0

        var onItemClickListener: OnItemClickListener<Data>? = null

        var textColor: Int = -1
    }
}
