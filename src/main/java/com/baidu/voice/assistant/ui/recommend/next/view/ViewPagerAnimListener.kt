/*
 * Prepares the rec mode layout as the view pager translate animation starts. It makes the rec
 * container, tab bar and broadcast image visible and switches the layout to rec mode. When the
 * animation ends, it detaches itself from that animator.
 */
package com.baidu.voice.assistant.ui.recommend.next.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.baidu.voice.assistant.R

class ViewPagerAnimListener(val owner: NewRecommendFragment,
                            val viewPagerTranslateYAnim: ObjectAnimator) : AnimatorListenerAdapter() {
  override fun onAnimationStart(animation: Animator?) {
    owner.view?.findViewById<LinearLayout>(R.id.ll_rec_container)?.visibility = View.VISIBLE
    owner.view?.findViewById<FrameLayout>(R.id.vTabBarContainer)?.visibility = View.VISIBLE
    owner.view?.findViewById<ImageView>(R.id.vBroadcastImg)?.visibility = View.VISIBLE
    owner.changeRecModeLayout("REC_MODE")
  }

  override fun onAnimationEnd(animation: Animator?) {
    // Removing the listeners stops a reused viewPagerTranslateYAnim from running onAnimationStart
    // again on its next start.
    viewPagerTranslateYAnim.removeAllListeners()
  }
}
