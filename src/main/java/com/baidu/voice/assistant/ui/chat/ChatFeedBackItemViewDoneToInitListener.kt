/*
 * Animation listener that, when its animation ends, returns the held item to the INIT state and
 * then reports the close through the item's close callback.
 */
package com.baidu.voice.assistant.ui.chat

import android.animation.Animator

class ChatFeedBackItemViewDoneToInitListener : Animator.AnimatorListener {

    private var feedBackItemView: ChatFeedBackItemView? = null

    constructor(itemView: ChatFeedBackItemView?) {
        feedBackItemView = itemView
    }

    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator?) {
        // The state is reset before the callback runs, so the callback sees INIT; a null view,
        // itemInfo or callback skips only that step.
        feedBackItemView?.itemInfo?.state = ChatFeedBackItemView.FeedState.INIT
        feedBackItemView?.closeCallBack?.closeCallBack()
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
    }
}
