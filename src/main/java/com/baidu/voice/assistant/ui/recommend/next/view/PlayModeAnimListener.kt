/*
 * Moves the UI into play mode while the rec container translate animation runs. When the animation
 * starts, it shows the tab bar, resets the pager and runs the owner's mask and layout changes.
 * When it ends, it detaches from that animator and clears the owner's mode-switch flag.
 */
package com.baidu.voice.assistant.ui.recommend.next.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import android.widget.FrameLayout

import androidx.viewpager.widget.ViewPager

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.recommend.play.component.PlayControllerView

class PlayModeAnimListener(val owner: NewRecommendFragment,
                           val recContainerTranslateYAnim: ObjectAnimator) : AnimatorListenerAdapter() {
  override fun onAnimationStart(animation: Animator?) {
    // The tab bar alpha is forced to 1 and the pager translationX to 0, so both start fully
    // visible and unshifted whatever state an earlier animation left them in.
    owner.view?.findViewById<FrameLayout>(R.id.vTabBarContainer)?.visibility = View.VISIBLE
    owner.view?.findViewById<ViewPager>(R.id.vViewPager)?.translationX = 0f
    owner.view?.findViewById<FrameLayout>(R.id.vTabBarContainer)?.alpha = 1f
    owner.playMaskEnterAnim()
    owner.changeRecModeLayout("PLAY_MODE")
    owner.view?.findViewById<PlayControllerView>(R.id.rl_play_control)?.visibility = View.VISIBLE
  }

  override fun onAnimationEnd(animation: Animator?) {
    // Removing every listener, this one included, stops a later start of the same animator from
    // replaying these callbacks. Clearing changeModeAnimExecuting then lets another mode switch
    // begin.
    recContainerTranslateYAnim.removeAllListeners()
    owner.changeModeAnimExecuting = false
  }
}
