/*
 * Shows five fixed bubbles, one per rarity tier, each bound to a probability from the stored
 * RandomProbabilityBean, or 0 before setProbData runs. Each created item view adds scale animators
 * to two shared lists. startAnim or exitAnim plays a whole list at once over 200 ms, scaling all
 * created views in or out together.
 */
package com.baidu.voice.assistant.ui.decoration.controler

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.ui.decoration.bean.RandomProbabilityBean
import com.baidu.voice.assistant.ui.decoration.view.RandomBubbleItemView

/**
 * Description: 随机文案气泡列表适配器
 */
class RandomBubbleListAdapter(private var context: Context): RecyclerView.Adapter<RandomBubbleListAdapter.ViewHolder>(){

    private var proBean: RandomProbabilityBean ?= null
    /**
     * These lists grow with each onCreateViewHolder call and are not cleared here, so they hold
     * animators for every item view created so far.
     */
    private var enterAnim = ArrayList<Animator>()
    private var exitAnim = ArrayList<Animator>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val childView = RandomBubbleItemView(context)
        // Enter animators scale the view from 0 to 1 on both axes; the exit ones below run from 1
        // to 0.
        val animWaCommon = ObjectAnimator.ofFloat(childView, "scaleX", 0f, 1f)
        val animHaCommon = ObjectAnimator.ofFloat(childView, "scaleY", 0f, 1f)

        val exitCommonX = ObjectAnimator.ofFloat(childView, "scaleX", 1f, 0f)
        val exitCommonY = ObjectAnimator.ofFloat(childView, "scaleY", 1f, 0f)

        enterAnim.add(animWaCommon)
        enterAnim.add(animHaCommon)

        exitAnim.add(exitCommonX)
        exitAnim.add(exitCommonY)
        return ViewHolder(childView)
    }

    override fun getItemCount(): Int {
        // The count stays fixed at the five tiers handled in onBindViewHolder, whether or not
        // proBean is set.
        return 5
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Position picks the tier, e.g. position 2 shows rare_pr with its label; a missing bean
        // shows 0f.
        when(position) {
            0 -> {
                holder.childView.setData(proBean?.normal_pr ?:0f, "普通")
            }
            1 -> holder.childView.setData(proBean?.unusual_pr ?:0f, "稀有")
            2 -> holder.childView.setData(proBean?.rare_pr ?:0f, "罕见")
            3 -> holder.childView.setData(proBean?.legend_pr ?:0f, "传奇")
            4 -> holder.childView.setData(proBean?.orphan_pr ?:0f, "孤品")
        }
    }

    fun setProbData(proData: RandomProbabilityBean){
        proBean = proData
        notifyDataSetChanged()
    }

    /**
     * The 200 ms set on the AnimatorSet overrides each child animator's own duration.
     */
    fun startAnim() {
        val animSet = AnimatorSet()
        animSet.duration = 200
        animSet.playTogether(enterAnim)
        animSet.start()
    }

    fun exitAnim() {
        val animSet = AnimatorSet()
        animSet.duration = 200
        animSet.playTogether(exitAnim)
        animSet.start()
    }

    inner class ViewHolder(var childView: RandomBubbleItemView): RecyclerView.ViewHolder(childView)
}
