/*
 * Adds a callback to each text holder when it is created, so that dismissing a guide moves the
 * view to that guide step. The holder also gets the fragment's root view.
 */
package com.baidu.voice.assistant.ui.travel.component

import android.view.ViewGroup
import com.baidu.voice.assistant.structure.sugaradapter.SugarHolder
import com.baidu.voice.assistant.ui.travel.model.TimeTravelContent
import com.baidu.voice.assistant.ui.travel.viewholder.IncomingTextHolder
import com.baidu.voice.assistant.ui.travel.viewholder.callback.SimpleIMItemClickCallBack

/**
 *  TextHolder 创建回调，设置点击回调与根视图
 */
internal class TextHolderCreatedCallback constructor(val view: DuringTravelView) : SugarHolder.OnCreatedCallback<IncomingTextHolder> {
    override fun onCreated(holder: IncomingTextHolder) {
        holder.setOnIMItemClickCallBack(object : SimpleIMItemClickCallBack() {
            override fun onGuideDismiss(index: Int, data: TimeTravelContent) {
                view.startGuideWithStep(index)
            }
        })
        // Throws if mRootView is null or is not a ViewGroup.
        holder.setFragmentRootView(view.mRootView as ViewGroup)
    }
}
