/*
 * Connects each newly created incoming send-item holder to the travel view: its send clicks go to
 * the item status check, and the holder is given the root view.
 */
package com.baidu.voice.assistant.ui.travel.component

import android.view.ViewGroup
import com.baidu.voice.assistant.structure.sugaradapter.SugarHolder
import com.baidu.voice.assistant.ui.travel.model.TimeTravelContent
import com.baidu.voice.assistant.ui.travel.viewholder.IncomingSendItemHolder
import com.baidu.voice.assistant.ui.travel.viewholder.callback.SimpleIMItemClickCallBack

class IncomingSendItemCallback(
    private val travelView: DuringTravelView
) : SugarHolder.OnCreatedCallback<IncomingSendItemHolder> {
    override fun onCreated(holder: IncomingSendItemHolder) {
        holder.mOnIMItemClickCallBack = object : SimpleIMItemClickCallBack() {
            override fun onSendItems(
                isSend: Boolean,
                position: Int,
                data: TimeTravelContent
            ) {
                // Maps isSend to an action code, 0 for send and 1 otherwise, so it matches the 0
                // that GoodsSendAction passes for sending.
                travelView.checkItemStatusBeforeAction(
                    if (isSend) 0 else 1,
                    position,
                    data
                )
            }
        }
        // The cast requires mRootView to be a ViewGroup, and any other type throws
        // ClassCastException here.
        holder.setFragmentRootView(travelView.mRootView as ViewGroup)
    }
}
