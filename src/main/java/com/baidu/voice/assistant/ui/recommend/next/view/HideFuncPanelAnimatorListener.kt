/*
 * Follows the hide animation of the function panel and restores the idle layout when it ends.
 * mHideFuncPanelFinished is false from the start until the last step of the end callback, so the
 * fragment can tell whether a hide is still under way. On end it hides the panel, sets the three
 * labels' alpha to zero, shows refresh and clears mAttemptToIntercept.
 */
package com.baidu.voice.assistant.ui.recommend.next.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.uikit.widget.framelayout.OutTouchFrameLayout

class HideFuncPanelAnimatorListener(
        val fragment: NewRecommendFragment) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator?) {
        fragment.mHideFuncPanelFinished = false
    }

    override fun onAnimationEnd(animation: Animator?) {
        fragment.view?.findViewById<FrameLayout>(R.id.vFuncBtnPanel)?.apply {
            visibility = View.GONE
        }
        fragment.view?.findViewById<TextView>(R.id.vFuncExitTxt)?.apply {
            alpha = 0f
        }
        fragment.view?.findViewById<TextView>(R.id.vFuncChangeTxt)?.apply {
            alpha = 0f
        }
        fragment.view?.findViewById<TextView>(R.id.vFuncBroadcastTxt)?.apply {
            alpha = 0f
        }
        fragment.view?.findViewById<ImageView>(R.id.vBroadcastImg)?.apply {
            // The broadcast icon is shown for every tab except the one whose tabId is "hotboard".
            visibility = if (fragment.getCurrentFragmentData().tabVO.tabId != "hotboard") View.VISIBLE else View.GONE
        }
        fragment.view?.findViewById<ImageView>(R.id.vRefreshImg)?.apply { // 展示刷新按钮
            visibility = View.VISIBLE
        }
        fragment.view?.findViewById<OutTouchFrameLayout>(R.id.recContainerView)?.mAttemptToIntercept = false
        fragment.mHideFuncPanelFinished = true
    }
}
