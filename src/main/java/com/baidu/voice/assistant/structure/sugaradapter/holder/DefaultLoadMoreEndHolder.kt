/*
 * Load-more end holder: binding applies Data's alpha to the container background and skips the
 * base binding, so it attaches no click handler.
 */
package com.baidu.voice.assistant.structure.sugaradapter.holder

import android.view.View
import android.widget.LinearLayout
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.sugaradapter.BaseHolder

class DefaultLoadMoreEndHolder : BaseHolder<DefaultLoadMoreEndHolder.Data> {
    constructor(view: View) : super(view)

    override fun onBindData(data: Data) {
        val layout = itemView.findViewById<LinearLayout>(R.id.container)
        val background = layout.background
        background.alpha = data.backgroundAlpha
    }

    class Data {

        /**
         * Drawable alpha runs from 0 (transparent) to 255 (opaque).
         */
        var backgroundAlpha: Int = 255
    }
}
