/*
 * Animates a RecyclerView's item adds, removes, moves and changes by collecting them in pending
 * lists during layout and starting them in runPendingAnimations. Removals start at once; moves and
 * changes wait removeDuration when there are removals, and additions wait for all of those before
 * scaling in. Each started batch is kept in a batch list and each animating holder in a running
 * list, so endAnimation, endAnimations and isRunning can find and settle it. A change whose old
 * and new holder are the same, which canReuseUpdatedViewHolder allows whenever payloads are given,
 * becomes an in-place scale bounce instead of a cross-fade.
 */
package com.baidu.voice.assistant.ui.decoration.controler

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

/**
 * 仓库列表的条目动画：新增放大出现、删除缩小消失、点击（局部刷新）缩放回弹，
 * 换行移动时先滑出再从另一侧滑入。
 */
open class DepotClickItemAnimator : SimpleItemAnimator() {

    /**
     * A move's start position, including any translation the view already had, and its final
     * layout position.
     */
    class MoveInfo(var holder: RecyclerView.ViewHolder, var fromX: Int, var fromY: Int, var toX: Int, var toY: Int)

    /**
     * Either holder is set to null by endChangeAnimationIfNecessary once its part has finished;
     * the coordinates stay 0 for an in-place bounce.
     */
    class ChangeInfo(var oldHolder: RecyclerView.ViewHolder?, var newHolder: RecyclerView.ViewHolder?,
                     var fromX: Int = 0, var fromY: Int = 0, var toX: Int = 0, var toY: Int = 0)

    /**
     * Filled by the animateX calls during layout and drained only by runPendingAnimations or the
     * end methods.
     */
    private val mPendingRemovals = ArrayList<RecyclerView.ViewHolder>()
    private val mPendingAdditions = ArrayList<RecyclerView.ViewHolder>()
    private val mPendingMoves = ArrayList<MoveInfo>()
    private val mPendingChanges = ArrayList<ChangeInfo>()

    /**
     * Batches that have left the pending lists but may still be waiting on a delayed post; an
     * entry stays here until endAnimation or endAnimations removes it.
     */
    val mAdditionsList = ArrayList<ArrayList<RecyclerView.ViewHolder>>()
    val mMovesList = ArrayList<ArrayList<MoveInfo>>()
    val mChangesList = ArrayList<ArrayList<ChangeInfo>>()

    /**
     * Holders whose view animator is running; isRunning counts them, so an entry left here keeps
     * dispatchFinishedWhenDone from firing.
     */
    val mAddAnimations = ArrayList<RecyclerView.ViewHolder?>()
    val mMoveAnimations = ArrayList<RecyclerView.ViewHolder?>()
    val mRemoveAnimations = ArrayList<RecyclerView.ViewHolder?>()
    val mChangeAnimations = ArrayList<RecyclerView.ViewHolder?>()

    /**
     * Nothing is started if all four pending lists are empty.
     */
    override fun runPendingAnimations() {
        val removals = mPendingRemovals.isNotEmpty()
        val moves = mPendingMoves.isNotEmpty()
        val changes = mPendingChanges.isNotEmpty()
        val additions = mPendingAdditions.isNotEmpty()
        if (!removals && !moves && !additions && !changes) {
            return
        }
        /**
         * Removals start immediately; every other kind is timed relative to them.
         */
        for (holder in mPendingRemovals) {
            animateRemoveImpl(holder)
        }
        mPendingRemovals.clear()
        /**
         * The batch is a copy so the pending list can be cleared while the batch stays findable in
         * mMovesList until it has been handed on.
         */
        if (moves) {
            val list = ArrayList(mPendingMoves)
            mMovesList.add(list)
            mPendingMoves.clear()
            val mover = DepotClickItemAnimatorMover(this, list)
            // The delay is posted on the first move's view, so moves begin only after the removals
            // have had removeDuration.
            if (removals) list[0].holder.itemView.postOnAnimationDelayed(mover, removeDuration) else mover.run()
        }
        if (changes) {
            val list = ArrayList(mPendingChanges)
            mChangesList.add(list)
            mPendingChanges.clear()
            val changer = DepotClickItemAnimatorChanger(this, list)
            // The new holder's view is preferred; with neither view present the changer runs at
            // once even when there are removals.
            val view = list[0].newHolder?.itemView ?: list[0].oldHolder?.itemView
            if (removals && view != null) view.postOnAnimationDelayed(changer, removeDuration) else changer.run()
        }
        if (additions) {
            val list = ArrayList(mPendingAdditions)
            mAdditionsList.add(list)
            mPendingAdditions.clear()
            val adder = DepotClickItemAnimatorAdder(this, list)
            if (removals || moves || changes) {
                // Additions wait for removals plus the longer of move and change, e.g. removals
                // and moves with removeDuration 120 and moveDuration 250 give 370.
                val delay = (if (removals) removeDuration else 0) + Math.max(if (moves) moveDuration else 0, if (changes) changeDuration else 0)
                list[0].itemView.postOnAnimationDelayed(adder, delay)
            } else {
                adder.run()
            }
        }
    }

    /**
     * Returns true so RecyclerView calls runPendingAnimations; the shrink itself starts there.
     */
    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        resetAnimation(holder)
        mPendingRemovals.add(holder)
        return true
    }

    private fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        val view = holder.itemView
        val animation = view.animate()
        mRemoveAnimations.add(holder)
        // Shrinks the view to scale 0 over removeDuration; the holder is recorded first so
        // isRunning reports true while it runs.
        animation.setDuration(removeDuration).scaleX(0f).scaleY(0f)
            .setListener(RemoveAnimationListener(this, holder, animation, view)).start()
    }

    /**
     * The view is set to scale 0 here so it stays invisible until the delayed adder grows it back
     * to 1.
     */
    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        resetAnimation(holder)
        holder.itemView.scaleX = 0f
        holder.itemView.scaleY = 0f
        mPendingAdditions.add(holder)
        return true
    }

    /**
     * Grows the view from scale 0 to 1 over addDuration and records the holder as running.
     */
    fun animateAddImpl(holder: RecyclerView.ViewHolder) {
        val view = holder.itemView
        val animation = view.animate()
        mAddAnimations.add(holder)
        animation.scaleX(1f).scaleY(1f).setDuration(addDuration)
            .setListener(AddAnimationListener(this, holder, view, animation)).start()
    }

    override fun animateMove(holder: RecyclerView.ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        val view = holder.itemView
        // The start includes the current translation and is read before resetAnimation, because
        // endAnimation zeroes the translation of a pending or running move.
        val startX = fromX + view.translationX.toInt()
        val startY = fromY + view.translationY.toInt()
        resetAnimation(holder)
        val deltaX = toX - startX
        val deltaY = toY - startY
        // Nothing to move: the move is reported finished at once and false tells RecyclerView no
        // pending run is needed for it.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder)
            return false
        }
        // The view is pushed back by the delta so it still shows at its old place, e.g. startX 80
        // and toX 200 give deltaX 120 and translationX -120.
        if (deltaX != 0) view.translationX = -deltaX.toFloat()
        if (deltaY != 0) view.translationY = -deltaY.toFloat()
        mPendingMoves.add(MoveInfo(holder, startX, startY, toX, toY))
        return true
    }

    /**
     * 同一行内直接平移；换到下一行时向右滑出再从左侧滑入，换到上一行时反之
     */
    fun animateMoveImpl(holder: RecyclerView.ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int) {
        // fromX and toX here are the values stored in MoveInfo, so the deltas are the same ones
        // used to offset the view in animateMove.
        val view = holder.itemView
        val deltaX = toX - fromX
        val deltaY = toY - fromY
        mMoveAnimations.add(holder)
        // Same row: slide the remaining translation to 0 over the full moveDuration.
        if (deltaY == 0) {
            setFinalMoveAnim(view, holder, deltaX, deltaY).setDuration(moveDuration).start()
            return
        }
        val animation = view.animate()
        // The slide-out is measured from the view's current translation, so it leaves by exactly
        // one view width and takes only half of moveDuration.
        val outX = if (deltaY > 0) view.translationX + view.width else view.translationX - view.width
        animation.translationX(outX).setDuration(moveDuration / 2)
        if (deltaY > 0) {
            animation.setListener(MoveInFromLeftListener(this, holder, deltaX, view, deltaY, animation))
        } else {
            animation.setListener(MoveInFromRightListener(this, holder, deltaX, view, deltaY, animation))
        }
        animation.start()
    }

    /**
     * Returns an animator that is neither timed nor started; the caller sets the duration and
     * calls start.
     */
    fun setFinalMoveAnim(view: View, holder: RecyclerView.ViewHolder, deltaX: Int, deltaY: Int): ViewPropertyAnimator {
        val animation = view.animate()
        animation.translationX(0f).translationY(0f)
            .setListener(DepotClickItemAnimatorFinalMoveListener(this, holder, deltaX, view, deltaY, animation))
        return animation
    }

    /**
     * Reusing the holder whenever payloads exist is what makes animateChange receive the same
     * holder as old and new.
     */
    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>): Boolean {
        return payloads.isNotEmpty() || super.canReuseUpdatedViewHolder(viewHolder, payloads)
    }

    override fun animateChange(oldHolder: RecyclerView.ViewHolder, newHolder: RecyclerView.ViewHolder?,
                               fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        // Same holder: no fade or slide, only the bounce set up in animateChangeImpl.
        if (oldHolder === newHolder) {
            // 局部刷新（点击选中）：原地缩放回弹
            resetAnimation(oldHolder)
            // oldHolder is left null on purpose, so animateChangeImpl takes its oldView == null
            // branch.
            mPendingChanges.add(ChangeInfo(null, newHolder))
            return true
        }
        // The old view's translation and alpha are saved because resetAnimation ends any animation
        // on it and may reset them; they are restored right after.
        val prevTranslationX = oldHolder.itemView.translationX
        val prevTranslationY = oldHolder.itemView.translationY
        val prevAlpha = oldHolder.itemView.alpha
        resetAnimation(oldHolder)
        // The delta excludes the old view's current offset, e.g. fromX 0, toX 100 and
        // prevTranslationX 30 give deltaX 70.
        val deltaX = (toX - fromX - prevTranslationX).toInt()
        val deltaY = (toY - fromY - prevTranslationY).toInt()
        oldHolder.itemView.translationX = prevTranslationX
        oldHolder.itemView.translationY = prevTranslationY
        oldHolder.itemView.alpha = prevAlpha
        if (newHolder != null) {
            resetAnimation(newHolder)
            // The new view starts offset back by the delta and fully transparent, so
            // animateChangeImpl can slide it to 0 and fade it in.
            newHolder.itemView.translationX = -deltaX.toFloat()
            newHolder.itemView.translationY = -deltaY.toFloat()
            newHolder.itemView.alpha = 0f
        }
        mPendingChanges.add(ChangeInfo(oldHolder, newHolder, fromX, fromY, toX, toY))
        return true
    }

    /**
     * The old view slides by the layout delta and fades out while the new view slides to 0 and
     * fades in, both over changeDuration.
     */
    fun animateChangeImpl(changeInfo: ChangeInfo) {
        val oldView = changeInfo.oldHolder?.itemView
        val newView = changeInfo.newHolder?.itemView
        if (oldView != null) {
            val oldViewAnim = oldView.animate().setDuration(changeDuration)
            mChangeAnimations.add(changeInfo.oldHolder)
            oldViewAnim.translationX((changeInfo.toX - changeInfo.fromX).toFloat())
                .translationY((changeInfo.toY - changeInfo.fromY).toFloat())
                .alpha(0f)
                .setListener(ChangeOldAnimationListener(this, changeInfo, oldViewAnim, oldView)).start()
        }
        if (newView != null) {
            val newViewAnimation = newView.animate()
            mChangeAnimations.add(changeInfo.newHolder)
            // No old view means an in-place change: a scale from 1 to 0.9 handed to
            // ChangeAnimatorSetListener.
            if (oldView == null) {
                // Subclasses may return a child view to bounce; null falls back to the whole item.
                val changeView = getChangeView(changeInfo.newHolder) ?: newView
                val set = AnimatorSet()
                set.playTogether(ObjectAnimator.ofFloat(changeView, "scaleX", 1f, 0.9f),
                    ObjectAnimator.ofFloat(changeView, "scaleY", 1f, 0.9f))
                // The shrink uses half of changeDuration.
                set.duration = changeDuration / 2
                set.addListener(ChangeAnimatorSetListener(this, set, changeView.animate(), changeInfo, changeView))
                set.start()
            } else {
                newViewAnimation.translationX(0f).translationY(0f).setDuration(changeDuration).alpha(1f)
                    .setListener(ChangeNewAnimationListener(this, changeInfo, newViewAnimation, newView)).start()
            }
        }
    }

    /**
     * 点击回弹缩放的视图，默认整个条目
     */
    open fun getChangeView(newHolder: RecyclerView.ViewHolder?): View? = newHolder?.itemView

    /**
     * Walks backwards so removing an entry never shifts entries not yet visited; an entry is
     * removed only when both holders have been cleared.
     */
    private fun endChangeAnimation(infoList: MutableList<ChangeInfo>, item: RecyclerView.ViewHolder) {
        for (i in infoList.indices.reversed()) {
            val changeInfo = infoList[i]
            if (endChangeAnimationIfNecessary(changeInfo, item)) {
                if (changeInfo.oldHolder == null && changeInfo.newHolder == null) {
                    infoList.remove(changeInfo)
                }
            }
        }
    }

    /**
     * Returns false when the holder belongs to neither side of this change; otherwise clears that
     * side, resets the view and reports it, with oldItem true only for the old holder.
     */
    private fun endChangeAnimationIfNecessary(changeInfo: ChangeInfo, item: RecyclerView.ViewHolder): Boolean {
        var oldItem = false
        when {
            changeInfo.newHolder === item -> changeInfo.newHolder = null
            changeInfo.oldHolder === item -> {
                changeInfo.oldHolder = null
                oldItem = true
            }
            else -> return false
        }
        // Every property any change animation touches is reset, covering both the cross-fade and
        // the bounce.
        item.itemView.alpha = 1f
        item.itemView.scaleX = 1f
        item.itemView.scaleY = 1f
        item.itemView.translationX = 0f
        item.itemView.translationY = 0f
        dispatchChangeFinished(item, oldItem)
        return true
    }

    /**
     * Settles one holder wherever it is tracked, pending or in a started batch, jumping its view
     * to the end state and dispatching the matching finish.
     */
    override fun endAnimation(item: RecyclerView.ViewHolder) {
        val view = item.itemView
        // Cancelling first stops the view animator before its state is reset below.
        view.animate().cancel()
        for (i in mPendingMoves.indices.reversed()) {
            if (mPendingMoves[i].holder === item) {
                view.translationY = 0f
                view.translationX = 0f
                dispatchMoveFinished(item)
                mPendingMoves.removeAt(i)
            }
        }
        endChangeAnimation(mPendingChanges, item)
        if (mPendingRemovals.remove(item)) {
            view.scaleX = 1f
            view.scaleY = 1f
            dispatchRemoveFinished(item)
        }
        if (mPendingAdditions.remove(item)) {
            view.scaleX = 1f
            view.scaleY = 1f
            dispatchAddFinished(item)
        }
        // Batches emptied here are dropped so isRunning can become false.
        for (i in mChangesList.indices.reversed()) {
            val changes = mChangesList[i]
            endChangeAnimation(changes, item)
            if (changes.isEmpty()) mChangesList.removeAt(i)
        }
        for (i in mMovesList.indices.reversed()) {
            val moves = mMovesList[i]
            for (j in moves.indices.reversed()) {
                if (moves[j].holder === item) {
                    view.translationY = 0f
                    view.translationX = 0f
                    dispatchMoveFinished(item)
                    moves.removeAt(j)
                    if (moves.isEmpty()) mMovesList.removeAt(i)
                    break
                }
            }
        }
        for (i in mAdditionsList.indices.reversed()) {
            val additions = mAdditionsList[i]
            if (additions.remove(item)) {
                view.scaleX = 1f
                view.scaleY = 1f
                dispatchAddFinished(item)
                if (additions.isEmpty()) mAdditionsList.removeAt(i)
            }
        }
        // The final RecyclerView callback fires only if no other work is still tracked.
        dispatchFinishedWhenDone()
    }

    /**
     * Each animateX calls this first, so a holder that is already animating is finished before it
     * gets a new pending entry.
     */
    private fun resetAnimation(holder: RecyclerView.ViewHolder) {
        holder.itemView.animate().cancel()
        endAnimation(holder)
    }

    /**
     * True while any pending list, running-holder list or batch list has an entry.
     */
    override fun isRunning(): Boolean {
        return mPendingAdditions.isNotEmpty() || mPendingChanges.isNotEmpty() || mPendingMoves.isNotEmpty() ||
            mPendingRemovals.isNotEmpty() || mMoveAnimations.isNotEmpty() || mRemoveAnimations.isNotEmpty() ||
            mAddAnimations.isNotEmpty() || mChangeAnimations.isNotEmpty() || mMovesList.isNotEmpty() ||
            mAdditionsList.isNotEmpty() || mChangesList.isNotEmpty()
    }

    /**
     * 所有动画结束后通知 RecyclerView
     */
    fun dispatchFinishedWhenDone() {
        // isRunning here is the Kotlin property form of isRunning().
        if (!isRunning) {
            dispatchAnimationsFinished()
        }
    }

    /**
     * Ends pending work first, then, if anything is still tracked, the started batches and running
     * animators, and then reports all finished.
     */
    override fun endAnimations() {
        for (i in mPendingMoves.indices.reversed()) {
            val item = mPendingMoves[i]
            item.holder.itemView.translationY = 0f
            item.holder.itemView.translationX = 0f
            dispatchMoveFinished(item.holder)
            mPendingMoves.removeAt(i)
        }
        for (i in mPendingRemovals.indices.reversed()) {
            dispatchRemoveFinished(mPendingRemovals[i])
            mPendingRemovals.removeAt(i)
        }
        for (i in mPendingAdditions.indices.reversed()) {
            val item = mPendingAdditions[i]
            item.itemView.scaleX = 1f
            item.itemView.scaleY = 1f
            dispatchAddFinished(item)
            mPendingAdditions.removeAt(i)
        }
        // Both holders of each pending change are finished and reset before the list is cleared.
        for (change in ArrayList(mPendingChanges)) {
            change.oldHolder?.let { endChangeAnimationIfNecessary(change, it) }
            change.newHolder?.let { endChangeAnimationIfNecessary(change, it) }
        }
        mPendingChanges.clear()
        // Nothing left besides the pending work just ended: the started batches and running
        // animators need no handling.
        if (!isRunning) {
            return
        }
        for (moves in ArrayList(mMovesList)) {
            for (moveInfo in ArrayList(moves)) {
                moveInfo.holder.itemView.translationY = 0f
                moveInfo.holder.itemView.translationX = 0f
                dispatchMoveFinished(moveInfo.holder)
            }
        }
        mMovesList.clear()
        for (additions in ArrayList(mAdditionsList)) {
            for (item in ArrayList(additions)) {
                item.itemView.scaleX = 1f
                item.itemView.scaleY = 1f
                dispatchAddFinished(item)
            }
        }
        mAdditionsList.clear()
        for (changes in ArrayList(mChangesList)) {
            for (change in ArrayList(changes)) {
                change.oldHolder?.let { endChangeAnimationIfNecessary(change, it) }
                change.newHolder?.let { endChangeAnimationIfNecessary(change, it) }
            }
        }
        mChangesList.clear()
        // The batches have already been dispatched above; here only the view animators of running
        // holders are cancelled.
        cancelAll(mRemoveAnimations)
        cancelAll(mMoveAnimations)
        cancelAll(mAddAnimations)
        cancelAll(mChangeAnimations)
        // Sent unconditionally here, unlike dispatchFinishedWhenDone.
        dispatchAnimationsFinished()
    }

    /**
     * Runs backwards over the list; null holders are skipped.
     */
    private fun cancelAll(viewHolders: List<RecyclerView.ViewHolder?>) {
        for (i in viewHolders.indices.reversed()) {
            viewHolders[i]?.itemView?.animate()?.cancel()
        }
    }
}
