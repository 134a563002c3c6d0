/*
 * A Runnable that replays one batch of queued moves. It passes each MoveInfo's holder and from/to
 * coordinates to the owner's animateMoveImpl.
 */
package com.baidu.voice.assistant.ui.decoration.controler

/**
 * 播放移动动画
 */
class DepotClickItemAnimatorMover(animator: DepotClickItemAnimator, list: ArrayList<DepotClickItemAnimator.MoveInfo>) : Runnable {

    private lateinit var owner: DepotClickItemAnimator

    private lateinit var moves: ArrayList<DepotClickItemAnimator.MoveInfo>

    init {
        owner = animator
        moves = list
    }


    override fun run() {
        for (moveInfo in moves) {
            owner.animateMoveImpl(moveInfo.holder, moveInfo.fromX, moveInfo.fromY, moveInfo.toX, moveInfo.toY)
        }
        // The batch is then emptied and removed from owner.mMovesList.
        moves.clear()
        owner.mMovesList.remove(moves)
    }
}
