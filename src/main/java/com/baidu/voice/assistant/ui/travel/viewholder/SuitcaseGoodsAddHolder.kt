/*
 * Binds the row that offers to buy suitcase goods, logging a show event and forwarding taps to the
 * item listener.
 */
package com.baidu.voice.assistant.ui.travel.viewholder

import android.view.View
import com.baidu.voice.assistant.structure.sugaradapter.BaseHolder
import com.baidu.voice.assistant.ui.travel.model.SuitcaseGoodsAddModel
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.addClickScaleEffect

class SuitcaseGoodsAddHolder(view: View) : BaseHolder<SuitcaseGoodsAddModel>(view) {

    override fun onBindData(data: SuitcaseGoodsAddModel) {
        // The show event is logged on every bind, including rebinds of the same row.
        UbcManager.ubcSuitcaseEvent(UbcManager.UBC_TYPE_SHOW, "go_buy")

        itemView.addClickScaleEffect {
            mOnItemClickListener?.onClick(data, adapterPosition)
        }
    }
}
