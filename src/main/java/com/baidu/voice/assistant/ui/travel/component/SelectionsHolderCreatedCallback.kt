/*
 * Connects each selections holder to the view when the holder is created. Choosing an option goes
 * through the view's status check before any action. Dismissing a guide starts the guide at that
 * step.
 */
package com.baidu.voice.assistant.ui.travel.component

import android.view.ViewGroup
import com.baidu.voice.assistant.structure.sugaradapter.SugarHolder
import com.baidu.voice.assistant.ui.travel.model.TimeTravelContent
import com.baidu.voice.assistant.ui.travel.viewholder.IncomingSelectionsHolder
import com.baidu.voice.assistant.ui.travel.viewholder.callback.SimpleIMItemClickCallBack

/**
 *  SelectionsHolder 点击回调，Holder创建回调
 */
internal class SelectionsHolderCreatedCallback constructor(val view: DuringTravelView) : SugarHolder.OnCreatedCallback<IncomingSelectionsHolder> {
    override fun onCreated(holder: IncomingSelectionsHolder) {
        holder.setOnIMItemClickCallBack(object : SimpleIMItemClickCallBack() {

            override fun onChooseSelected(index: Int, position: Int, data: TimeTravelContent) {
                // Index, position and data are passed to the view unchanged.
                view.checkItemStatusBeforeAction(index, position, data)
            }

            override fun onGuideDismiss(index: Int, data: TimeTravelContent) {
                view.startGuideWithStep(index)
            }
        })
        // Gives the holder the fragment root. The cast throws if mRootView is null or is not a
        // ViewGroup.
        holder.setFragmentRootView(view.mRootView as ViewGroup)
    }
}
