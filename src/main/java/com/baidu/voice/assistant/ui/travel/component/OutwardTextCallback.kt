/*
 * Attaches a click callback to each new outward text holder so that a retry tap reaches the travel
 * view.
 */
package com.baidu.voice.assistant.ui.travel.component

import com.baidu.voice.assistant.structure.sugaradapter.SugarHolder
import com.baidu.voice.assistant.ui.travel.model.TimeTravelContent
import com.baidu.voice.assistant.ui.travel.viewholder.OutwardTextHolder
import com.baidu.voice.assistant.ui.travel.viewholder.callback.SimpleIMItemClickCallBack

class OutwardTextCallback(private val travelView: DuringTravelView) :
    SugarHolder.OnCreatedCallback<OutwardTextHolder> {
    override fun onCreated(holder: OutwardTextHolder) {
        holder.mOnIMItemClickCallBack = object : SimpleIMItemClickCallBack() {
            override fun onRetry(position: Int, data: TimeTravelContent) {
                // The base retry handling runs first, then the travel view dispatches the retry
                // with the same position and item.
                super.onRetry(position, data)
                travelView.dispatchRetry(position, data)
            }
        }
    }
}
