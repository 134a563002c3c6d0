/*
 * Fills a suitcase event row with the event's name and value, then styles the type label and value
 * background from the entry SuitcaseGoodsManager returns for the event type.
 */
package com.baidu.voice.assistant.ui.travel.viewholder

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.sugaradapter.BaseHolder
import com.baidu.voice.assistant.ui.travel.data.SuitcaseGoodsManager
import com.baidu.voice.assistant.ui.travel.model.SuitcaseEventModel

class SuitcaseEventHolder(view: View) : BaseHolder<SuitcaseEventModel>(view) {

    override fun onBindData(data: SuitcaseEventModel) {
        super.onBindData(data)

        itemView.findViewById<TextView>(R.id.tv_event_name)?.text = data.eventName
        itemView.findViewById<TextView>(R.id.tv_event_value)?.text = data.eventValue.toString()

        // When no entry matches the type, the lookup returns null and the label text, colors and
        // backgrounds are left as this recycled view last had them.
        SuitcaseGoodsManager.getSuitcaseEventModelByType(data.eventType)?.apply {
            itemView.findViewById<TextView>(R.id.tv_event_type)?.text = context.resources.getString(nameResId)
            itemView.findViewById<TextView>(R.id.tv_event_type)?.setTextColor(context.resources.getColor(colorResId))
            itemView.findViewById<TextView>(R.id.tv_event_type)?.setBackgroundResource(typeBgResId)
            itemView.findViewById<RelativeLayout>(R.id.rl_value)?.setBackgroundResource(valueBgResId)
        }
    }
}
