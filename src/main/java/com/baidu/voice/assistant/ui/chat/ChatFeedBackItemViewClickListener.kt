/*
 * Forwards a click to the held item view, first telling its close callback and then letting the
 * view handle the click; a null view makes both calls no-ops.
 */
package com.baidu.voice.assistant.ui.chat

import android.view.View

class ChatFeedBackItemViewClickListener : View.OnClickListener {

    private var feedBackItemView: ChatFeedBackItemView? = null

    constructor(itemView: ChatFeedBackItemView?) {
        feedBackItemView = itemView
    }

    override fun onClick(view: View?) {

        feedBackItemView?.closeCallBack?.clickCallBack()
        feedBackItemView?.handlerClick()
    }
}
