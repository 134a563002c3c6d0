/*
 * Three independent view animations: an endless pulse-and-spin for a shine background, a single
 * quick enlarge-and-settle of a progress dot, and a tween that moves a ProgressBar from its
 * current progress to a target value. No state is shared between them, and each call builds fresh
 * animators. Only the shine animation is tied to the view's lifecycle: it is cancelled when the
 * view detaches and started again when it reattaches.
 */
package com.baidu.voice.assistant.ui.dailytask.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import android.widget.ProgressBar
import com.baidu.voice.assistant.log.AppLogger

// 开始微光背景动画
fun startShineAnim(view: View) {
    // 背景动画
    val animatorSet = AnimatorSet()
    // Each 1200 ms cycle shrinks the view to 80% and back, while the rotation below takes 8000 ms
    // per turn, so there are about 6.7 pulses per full spin.
    val scaleAnim = ObjectAnimator.ofPropertyValuesHolder(
        view,
        PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.80f, 1.0f),
        PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.80f, 1.0f)
    )
    scaleAnim.duration = 1200
    scaleAnim.repeatMode = ValueAnimator.RESTART
    scaleAnim.repeatCount = ValueAnimator.INFINITE

    val rotateAnim = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f)
    rotateAnim.duration = 8000
    rotateAnim.repeatMode = ValueAnimator.RESTART
    rotateAnim.repeatCount = ValueAnimator.INFINITE

    // Both children repeat infinitely, so the set never finishes on its own.
    animatorSet.playTogether(scaleAnim, rotateAnim)
    animatorSet.start()
    // After a detach the cancelled set is no longer started, so a reattach starts it again; the
    // isStarted check prevents a second start if it is still running.
    view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            if (!animatorSet.isStarted) animatorSet.start()
        }

        override fun onViewDetachedFromWindow(v: View) {
            animatorSet.cancel()
        }
    })
    animatorSet.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {

        }
    })
}

// 「进度点」动画（进度本身是通过ProgressBar实现）
fun startProgressDotAnim(view: View) {
    // One pass peaks at 1.2× midway through the 240 ms and returns to normal size.
    val scaleAnim = ObjectAnimator.ofPropertyValuesHolder(
        view,
        PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.2f, 1.0f),
        PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.2f, 1.0f)
    )
    scaleAnim.duration = 240
    scaleAnim.start()
}

// 刷新进度条动画
fun startRefreshProgress(progressBar: ProgressBar, targetValue: Int) {

    // The tween starts from the bar's current progress, e.g. 30 to a target of 80 over 400 ms.
    val animator: ValueAnimator = ValueAnimator.ofInt(progressBar.progress, targetValue)
    animator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            // Dropping the listeners once the tween ends releases the animator's references to the
            // progress bar.
            animator.removeAllListeners()
            animator.removeAllUpdateListeners()
        }
    })
    animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            var pv = animation.animatedValue
            // animatedValue is a boxed Int typed as Any, so it is converted through its string
            // form.
            progressBar.progress = pv.toString().toInt()
            AppLogger.d("animatedValue: $pv")

        }
    })
    animator.duration = 400
    animator.start()

}
