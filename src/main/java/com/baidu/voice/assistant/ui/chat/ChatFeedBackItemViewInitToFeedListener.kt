/*
 * Animation listener whose constructor and all four callbacks have empty bodies, so attaching it
 * leaves the animation's behavior unchanged.
 */
package com.baidu.voice.assistant.ui.chat

import android.animation.Animator

class ChatFeedBackItemViewInitToFeedListener : Animator.AnimatorListener {

    constructor() {
    }

    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator?) {
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
    }

}
