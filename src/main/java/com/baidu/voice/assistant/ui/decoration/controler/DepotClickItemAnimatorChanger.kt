/*
 * A Runnable that runs the owner's change animation for each ChangeInfo in one batch.
 */
package com.baidu.voice.assistant.ui.decoration.controler

/**
 * 播放change
 */
class DepotClickItemAnimatorChanger(animator: DepotClickItemAnimator, list: ArrayList<DepotClickItemAnimator.ChangeInfo>) : Runnable {

    private lateinit var owner: DepotClickItemAnimator

    private lateinit var changes: ArrayList<DepotClickItemAnimator.ChangeInfo>

    init {
        owner = animator
        changes = list
    }


    override fun run() {
        for (change in changes) {
            owner.animateChangeImpl(change)
        }
        // Afterwards the batch is emptied and dropped from owner.mChangesList.
        changes.clear()
        owner.mChangesList.remove(changes)
    }
}
