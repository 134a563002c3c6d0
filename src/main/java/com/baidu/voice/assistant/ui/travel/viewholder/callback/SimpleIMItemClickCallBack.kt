/*
 * Supplies an empty implementation of every callback in OnIMItemClickCallBack, fixed to
 * TimeTravelContent, so a subclass overrides only the events it cares about and all other events
 * are dropped.
 */
package com.baidu.voice.assistant.ui.travel.viewholder.callback

import android.view.View
import com.baidu.voice.assistant.ui.travel.model.TimeTravelContent

/**
 * Declared open so it can be subclassed; each override here has an empty body.
 */
open class SimpleIMItemClickCallBack : OnIMItemClickCallBack<TimeTravelContent> {
    override fun onSendItems(isSend: Boolean, position: Int, data: TimeTravelContent) {
    }

    override fun onChooseSelected(index: Int, position: Int, data: TimeTravelContent) {
    }

    override fun onRetry(position: Int, data: TimeTravelContent) {
    }

    override fun onScrollPositionCenter(index: Int, data: TimeTravelContent) {
    }

    override fun onGuideDismiss(index: Int, data: TimeTravelContent) {
    }

    override fun onPostcardEvent(position: Int, data: TimeTravelContent) {
    }

    override fun onClick(view: View, data: TimeTravelContent) {
    }

    override fun onLongClick(view: View, data: TimeTravelContent) {
    }
}
