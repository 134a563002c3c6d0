/*
 * Header holder whose binding only reads the view tag and skips the base click wiring; its Data
 * class has no fields.
 */
package com.baidu.voice.assistant.structure.sugaradapter.holder

import android.view.View
import com.baidu.voice.assistant.structure.sugaradapter.BaseHolder

class DefaultHeaderRefreshHolder : BaseHolder<DefaultHeaderRefreshHolder.Data> {
    constructor(view: View) : super(view)

    override fun onBindData(data: Data) {
        itemView.tag
    }

    class Data
}
