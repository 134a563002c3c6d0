package com.baidu.voice.assistant.ui.chat

import android.animation.Animator

class ChatFeedBackItemViewFeedToDoneListener : Animator.AnimatorListener {

    private var feedBackItemView: ChatFeedBackItemView? = null
    private var type: Int = 0

    constructor(itemView: ChatFeedBackItemView?, type: Int) {
        feedBackItemView = itemView
        this.type = type
    }

    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator?) {
        // When the animation ends, the item's feedSence and its type taken at the press go to the
        // close callback; nothing happens without a view or callback.
        feedBackItemView?.let { itemView -> itemView.closeCallBack?.feedDoneCallBack(itemView.feedSence, type) }
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
    }
}
