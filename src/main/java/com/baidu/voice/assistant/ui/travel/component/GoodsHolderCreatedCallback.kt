/*
 * Sets a click listener on each goods holder as the adapter creates it. Tapping any goods item
 * only shows a short toast and does nothing else.
 */
package com.baidu.voice.assistant.ui.travel.component

import android.widget.Toast
import com.baidu.voice.assistant.structure.sugaradapter.OnItemClickListener
import com.baidu.voice.assistant.structure.sugaradapter.SugarHolder
import com.baidu.voice.assistant.ui.travel.model.GoodsItem
import com.baidu.voice.assistant.ui.travel.viewholder.IncomingGoodsHolder
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast

/**
 *  GoodsHolder 创建回调，点击商品时弹出提示
 */
internal class GoodsHolderCreatedCallback constructor(val view: DuringTravelView) : SugarHolder.OnCreatedCallback<IncomingGoodsHolder> {
    override fun onCreated(holder: IncomingGoodsHolder) {
        holder.setOnItemClickListener(object : OnItemClickListener<GoodsItem> {
            override fun onClick(t: GoodsItem, position: Int) {
                // The tapped item and its position are ignored, so every item shows the same fixed
                // text.
                UniversalToast.showToast(view.context, "别心急，等晓晓回去带给你~", Toast.LENGTH_SHORT)
            }

        })
    }
}
