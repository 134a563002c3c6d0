package com.baidu.voice.assistant.ui.chat

import android.animation.Animator

class ChatFeedBackItemViewFeedToDoneListener : Animator.AnimatorListener {

    private var feedBackItemView: ChatFeedBackItemView? = null

    constructor(itemView: ChatFeedBackItemView?) {
        feedBackItemView = itemView
    }

    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator?) {
        // When the animation ends, the item's feedSence goes to the close callback; nothing
        // happens without a view or callback.
        feedBackItemView?.let { itemView -> itemView.closeCallBack?.feedDoneCallBack(itemView.feedSence) }
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
    }
}
