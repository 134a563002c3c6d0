/*
 * Completes the switch back to rec mode when the rec container translate animation ends. It hides
 * the play controller and the rec container and resets the container's offset. It then restyles
 * the UI and tab indicator for rec mode and calls handleHotBoard(false), mirroring what
 * PlayModeEndListener does for play mode.
 */
package com.baidu.voice.assistant.ui.recommend.next.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.recommend.next.adapter.TabBarAdapter
import com.baidu.voice.assistant.ui.recommend.play.component.PlayControllerView
import com.baidu.voice.assistant.uikit.widget.indicator.MagicIndicator
import com.baidu.voice.assistant.uikit.widget.indicator.buildins.commonnavigator.CommonNavigator

class RecModeRecEndListener internal constructor(val owner: NewRecommendFragment,
                                                 val recContainerTranslateYAnim: ObjectAnimator) : AnimatorListenerAdapter() {
  override fun onAnimationEnd(animation: Animator?) {
    // The listener detaches itself first so the shared animator does not fire it again on its next
    // run. The flag is cleared before the view work, so a new mode switch is allowed even if the
    // indicator lookup below returns early.
    recContainerTranslateYAnim.removeAllListeners()
    owner.view?.findViewById<PlayControllerView>(R.id.rl_play_control)?.visibility = View.GONE
    owner.changeModeAnimExecuting = false
    owner.view?.findViewById<LinearLayout>(R.id.ll_rec_container)?.visibility = View.GONE
    // translationY goes back to 0 so the hidden container starts from its resting position the
    // next time it is shown and animated.
    owner.view?.findViewById<LinearLayout>(R.id.ll_rec_container)?.translationY = 0f
    owner.changeUIStyle("REC_MODE")
    // The play controller's switch is reset after the controller is hidden, so it is back in its
    // initial state when play mode returns.
    owner.view?.findViewById<PlayControllerView>(R.id.rl_play_control)?.resetSwitch()
    val magicIndicator =
            owner.view?.findViewById<MagicIndicator>(R.id.vMagicIndicator) ?: return
    val commonNavigator = magicIndicator.navigator
    if (commonNavigator is CommonNavigator) {
      // Rec mode uses a 0.35 pivot with one dark and one translucent white tab colour, in contrast
      // to play mode's 0.5 pivot and two whites.
      commonNavigator.scrollPivotX = 0.35f
      val adapter = commonNavigator.adapter
      if (adapter is TabBarAdapter) {
        adapter.updateColor(Color.parseColor("#1F1F1F"), Color.parseColor("#B3FFFFFF"))
      }
      commonNavigator.notifyDataSetChanged()
    }
    owner.handleHotBoard(false)
  }
}
