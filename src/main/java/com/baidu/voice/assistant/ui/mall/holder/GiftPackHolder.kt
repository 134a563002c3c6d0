/*
 * Binds an image address string to the cell's drawee view; a blank string returns early and leaves
 * whatever image the reused view already held.
 */
package com.baidu.voice.assistant.ui.mall.holder

import android.view.View
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.sugaradapter.BaseHolder
import com.facebook.drawee.view.SimpleDraweeView

/**
 * @Description GIF
 */
class GiftPackHolder(view: View) : BaseHolder<String>(view) {


    override fun onBindData(data: String) {
        super.onBindData(data)
        if (data.isBlank()) return
        itemView.findViewById<SimpleDraweeView>(R.id.sdv_gif_item).setImageURI(data)
    }
}
