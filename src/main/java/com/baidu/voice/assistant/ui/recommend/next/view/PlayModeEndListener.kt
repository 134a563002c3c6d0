/*
 * Finishes the exit step of entering play mode once the exit animator set ends. It hides the
 * broadcast image and restyles the UI and tab indicator for play mode. It then calls
 * handleHotBoard(true) and posts a PlayModeEndRunnable, which reads recContainerTranslateYAnim
 * back from this listener and starts it 40 ms later.
 */
package com.baidu.voice.assistant.ui.recommend.next.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.view.View
import android.widget.ImageView

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.recommend.next.adapter.TabBarAdapter
import com.baidu.voice.assistant.uikit.widget.indicator.MagicIndicator
import com.baidu.voice.assistant.uikit.widget.indicator.buildins.commonnavigator.CommonNavigator

class PlayModeEndListener(val owner: NewRecommendFragment,
                          val exitAnimatorSet: AnimatorSet,
                          val recContainerTranslateYAnim: ObjectAnimator) : AnimatorListenerAdapter() {
  override fun onAnimationEnd(animation: Animator?) {
    // Listeners are detached first, so reusing exitAnimatorSet will not run this handler again.
    exitAnimatorSet.removeAllListeners()
    owner.view?.findViewById<ImageView>(R.id.vBroadcastImg)?.visibility = View.GONE
    owner.changeUIStyle("PLAY_MODE")
    // Without the indicator view the method returns here, which also skips handleHotBoard(true)
    // and the delayed container animation.
    val magicIndicator = owner.view?.findViewById<MagicIndicator>(R.id.vMagicIndicator) ?: return
    val commonNavigator = magicIndicator.navigator
    if (commonNavigator is CommonNavigator) {
      // Play mode uses a scrollPivotX of 0.5 and two white tab colours, the second slightly
      // translucent; RecModeRecEndListener uses 0.35 and a dark colour instead.
      commonNavigator.scrollPivotX = 0.5f
      val adapter = commonNavigator.adapter
      if (adapter is TabBarAdapter) {
        adapter.updateColor(Color.parseColor("#FFFFFF"), Color.parseColor("#F2FFFFFF"))
      }
      // The navigator is notified after the adapter colours change, so it redraws its tabs with
      // the new values.
      commonNavigator.notifyDataSetChanged()
    }
    owner.handleHotBoard(true)
    // 退出动画结束后延迟启动容器位移动画
    owner.safetyHandler.postDelayed(PlayModeEndRunnable(this), 40)
  }
}
