/*
 * A Runnable that starts the add animation for each holder in one batch through the owning
 * animator.
 */
package com.baidu.voice.assistant.ui.decoration.controler

import androidx.recyclerview.widget.RecyclerView

/**
 * 播放新增动画
 */
class DepotClickItemAnimatorAdder(animator: DepotClickItemAnimator, list: ArrayList<RecyclerView.ViewHolder>) : Runnable {
    private lateinit var owner: DepotClickItemAnimator

    private lateinit var additions: ArrayList<RecyclerView.ViewHolder>

    init {
        owner = animator
        additions = list
    }

    override fun run() {
        for (holder in additions) {
            owner.animateAddImpl(holder)
        }
        // Once every holder is started, the batch is emptied and removed from
        // owner.mAdditionsList, so the owner no longer holds it.
        additions.clear()
        owner.mAdditionsList.remove(additions)
    }
}
