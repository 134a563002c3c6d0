/*
 * Listens to an Animator: its start calls onWebViewOpen on halfWebViewCallback, if that callback
 * is set. End or cancel resets the rv_recommend_word list's translationY to 0.
 */
package com.baidu.voice.assistant.ui.webview

import android.animation.Animator
import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.R

class HalfWebViewWebViewEnterAnimListener(private val layout: HalfWebViewLayout) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationCancel(animation: Animator?) {
        // Cancel resets as well, so the list is not left offset when the animation is interrupted.
        layout.findViewById<RecyclerView>(R.id.rv_recommend_word).translationY = 0F
    }

    override fun onAnimationEnd(animation: Animator?) {
        layout.findViewById<RecyclerView>(R.id.rv_recommend_word).translationY = 0F
    }

    override fun onAnimationStart(animation: Animator?) {
        layout.halfWebViewCallback?.onWebViewOpen()
    }

}
