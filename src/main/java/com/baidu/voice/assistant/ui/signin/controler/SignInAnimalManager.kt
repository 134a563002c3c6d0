/*
 * Runs the sign-in scene's view animations as top-level functions. Each one builds ObjectAnimators
 * on view properties (alpha, scale, translation, rotation), groups them in an AnimatorSet and
 * starts it at once. Several functions take an animalEnd callback, which runs from the set's end
 * listener; some also reset their views so they can be animated again. Only startCloseAnim reads
 * shared state: it finds the sign-in animation container through HomeFragment.homeFragment.
 * startSignInGetEnlargeAnimal leaves the root at 1.3 scale, which startSignInGetNarrowAnimal takes
 * as its starting value, so those two are meant to be paired.
 */
package com.baidu.voice.assistant.ui.signin.controler

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.HomeFragment
import com.baidu.voice.assistant.utils.BezierInterpolator

/**
 * Shrinks the card and moves it toward targetView while the background fades. If any view or the
 * container is missing, it skips the animation and calls animalEnd at once, so callers still get
 * their completion.
 */
fun startCloseAnim(bgView: View?, cardView: View?, targetView: View?, animalEnd: () -> Unit) {
    if (bgView == null || cardView == null || targetView == null) {
        animalEnd()
        return
    }
    val cardViewLocation = IntArray(2)
    val targetViewLocation = IntArray(2)
    val rootViewContainer = HomeFragment.homeFragment?.rootView?.findViewById<FrameLayout>(R.id.fl_signInAnimRoot)
    if (rootViewContainer == null) {
        animalEnd()
        return
    }
    targetView.getLocationOnScreen(targetViewLocation)
    // cardViewLocation is filled with the container's screen position, not the card's, so both
    // deltas below are measured from the container.
    rootViewContainer.getLocationOnScreen(cardViewLocation)

    // Adds the container-to-target gap, half the container width and minus 46% of the target
    // width. For example, a container at x 0 with width 1000 and a target at x 800 with width 100
    // give 0 - 800 + 500 - 46 = -346.
    val deltaX = cardViewLocation[0] - targetViewLocation[0] + rootViewContainer.width / 2 - targetView.width * 0.46f
    // The vertical offset uses only the screen gap minus 48% of the target height, with no
    // half-height term for the container.
    val deltaY = cardViewLocation[1] - targetViewLocation[1] - targetView.height * 0.48f
    val bgFadeOut = ObjectAnimator.ofFloat(bgView, "alpha", 1f, 0f).setDuration(280)
    val bgScaleAnim = ObjectAnimator.ofPropertyValuesHolder(
        cardView,
        PropertyValuesHolder.ofFloat("scaleX", 1f, 0.08f),
        PropertyValuesHolder.ofFloat("scaleY", 1f, 0.08f)
    ).setDuration(280)
    // springAnim changes no view; it only acts as a 120 ms timing anchor that the move and fade
    // wait for.
    val springAnim = ValueAnimator.ofFloat(0f, 1f).setDuration(120)
    val moveAnim = ObjectAnimator.ofPropertyValuesHolder(
        cardView,
        PropertyValuesHolder.ofFloat("translationX", 0f, deltaX),
        PropertyValuesHolder.ofFloat("translationY", 0f, deltaY),
        PropertyValuesHolder.ofFloat("rotation", 0f, -48f)
    )
        .setDuration(360)
    val fadeOutAnim = ObjectAnimator.ofFloat(cardView, "alpha", 1f, 0.8f).setDuration(280)
    val alphaAnim1 = ObjectAnimator.ofFloat(cardView, "alpha", 0.8f, 0f).setDuration(80)

    val rootScaleDown =
        ObjectAnimator.ofPropertyValuesHolder(rootViewContainer, PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f), PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f)).setDuration(80)
    val rootScaleUp =
        ObjectAnimator.ofPropertyValuesHolder(rootViewContainer, PropertyValuesHolder.ofFloat("scaleX", 0.9f, 1.0f), PropertyValuesHolder.ofFloat("scaleY", 0.9f, 1.0f))
            .setDuration(160)
    val animalSet = AnimatorSet()
    // Timeline in ms: bgFadeOut, bgScaleAnim and springAnim start at 0. moveAnim runs 120–480 and
    // fadeOutAnim runs 120–400. alphaAnim1 and rootScaleDown start at 400, and rootScaleUp runs
    // 480–640, which is when the whole set ends.
    animalSet.play(bgFadeOut).with(springAnim).with(bgScaleAnim)
    animalSet.play(springAnim).before(moveAnim)
    animalSet.play(springAnim).before(fadeOutAnim)
    animalSet.play(fadeOutAnim).before(alphaAnim1)
    animalSet.play(fadeOutAnim).before(rootScaleDown)
    animalSet.play(rootScaleDown).before(rootScaleUp)

    animalSet.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {

        }

        override fun onAnimationEnd(animation: Animator?) {
            // Dropping the listener first stops it from firing again if the same set is restarted.
            animalSet.removeAllListeners()
            animalEnd()
        }

        // Nothing is needed here, because Android still delivers onAnimationEnd after a cancel, so
        // animalEnd runs either way.
        override fun onAnimationCancel(animation: Animator?) {

        }

        override fun onAnimationStart(animation: Animator?) {

        }

    })
    animalSet.start()

}

/**
 * 签到场景退场动画
 */
fun startSignInFlyAnimal(iconView: View, targetXValue: Float, targetYValue: Float, animalEnd: () -> Unit) {
    // X motion has its own animator so it can take a separate Bezier curve, while Y, scale and
    // rotation keep the default interpolator.
    val iconXAnim = ObjectAnimator.ofFloat(iconView, "translationX", 0f, targetXValue).setDuration(640)
    iconXAnim.interpolator = BezierInterpolator(0.42f, 0f, 0.84f, 0f)
    val iconYAnim = ObjectAnimator.ofPropertyValuesHolder(
        iconView,
        PropertyValuesHolder.ofFloat("scaleX", 1.3f, 0.52f),
        PropertyValuesHolder.ofFloat("scaleY", 1.3f, 0.52f),
        PropertyValuesHolder.ofFloat("translationY", 0f, targetYValue),
        PropertyValuesHolder.ofFloat("rotation", 0f, 90f)
    )
        .setDuration(640)
    val opacityAnim = ObjectAnimator.ofFloat(iconView, "alpha", 1f, 0f).setDuration(80)
    // nothingAnim is a 600 ms timer, so the 80 ms fade runs from 600 to 680 and finishes just
    // after the 640 ms flight.
    val nothingAnim = ValueAnimator.ofFloat(0f, 1f).setDuration(600)
    val animalSet = AnimatorSet()
    animalSet.play(iconYAnim).with(iconXAnim).with(nothingAnim)
    animalSet.play(nothingAnim).before(opacityAnim)
    animalSet.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {

        }

        override fun onAnimationEnd(animation: Animator?) {
            animalSet.removeAllListeners()
            // animalEnd runs before the reset. The icon is then hidden and its translation,
            // rotation and alpha cleared; scale is left as it is, since the next run starts its
            // scale from 1.3 anyway.
            animalEnd()
            iconView.visibility = View.GONE
            iconView.alpha = 1f
            iconView.translationX = 0f
            iconView.translationY = 0f
            iconView.rotation = 0f

        }

        override fun onAnimationCancel(animation: Animator?) {

        }

        override fun onAnimationStart(animation: Animator?) {
            // The icon is shown only once the set starts, so it can stay GONE between runs.
            iconView.visibility = View.VISIBLE
        }

    })

    animalSet.start()

}

/**
 * 入场动画
 */
fun startSignInEnterAnimal(rootView: View) {
    // Alpha is zeroed before the 200 ms start delay so the view is not shown at full opacity while
    // it waits.
    rootView.alpha = 0f
    val rootAlpha = ObjectAnimator.ofFloat(rootView, "alpha", 0f, 1f).setDuration(200)
    rootAlpha.interpolator = LinearInterpolator()

    // Scale grows from half size to 1 over 400 ms, while alpha reaches 1 within the first 200 ms.
    val bgScaleXAnim = ObjectAnimator.ofFloat(rootView, "scaleX", 0.5f, 1f).setDuration(400)
    bgScaleXAnim.interpolator = BezierInterpolator(0.27f, 0.89f, 0.46f, 1.21f)

    val bgScaleYAnim = ObjectAnimator.ofFloat(rootView, "scaleY", 0.5f, 1f).setDuration(400)
    bgScaleYAnim.interpolator = BezierInterpolator(0.27f, 0.89f, 0.46f, 1.21f)
    val animalSet = AnimatorSet()

    animalSet.playTogether(rootAlpha, bgScaleXAnim, bgScaleYAnim)
    animalSet.startDelay = 200
    animalSet.start()
}

/**
 * Fades the button out and the content in, leaving the button invisible afterwards.
 */
fun startSignDoneBtnAnimal(btnView: View, contentView: View) {
    // Both views are forced visible with known alphas so the crossfade starts from the same state
    // whatever an earlier run left behind.
    btnView.visibility = View.VISIBLE
    btnView.alpha = 1f
    contentView.visibility = View.VISIBLE
    contentView.alpha = 0f
    val btnAlphaAnim = ObjectAnimator.ofFloat(btnView, "alpha", 1f, 0f)
    btnAlphaAnim.duration = 400
    val contentAlphaAnim = ObjectAnimator.ofFloat(contentView, "alpha", 0f, 1f)
    contentAlphaAnim.duration = 200
    // The content fades in over 200–400 ms, finishing together with the button's 400 ms fade-out.
    contentAlphaAnim.startDelay = 200
    val animalSet = AnimatorSet()
    animalSet.playTogether(btnAlphaAnim, contentAlphaAnim)
    animalSet.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {

        }

        override fun onAnimationEnd(animation: Animator?) {
            // End and cancel apply the same final state. The hidden button gets alpha 1 back so it
            // shows fully when made visible again.
            btnView.visibility = View.INVISIBLE
            btnView.alpha = 1f
            contentView.visibility = View.VISIBLE
            contentView.alpha = 1f
        }

        override fun onAnimationCancel(animation: Animator?) {
            btnView.visibility = View.INVISIBLE
            btnView.alpha = 1f
            contentView.visibility = View.VISIBLE
            contentView.alpha = 1f
        }

        override fun onAnimationStart(animation: Animator?) {

        }

    })
    animalSet.start()
}

/**
 * 抽签动画
 */
fun startSignCarouselAnimal(midView: View, leftView: View, rightView: View, cardWidth: Float, animalEnd: () -> Unit) {
    // The mid card slides one card width left and shrinks to 0.8. The right card slides into its
    // place and grows from 0.8 to 1, and the left card moves two widths right. All animators share
    // the set's 800 ms duration.
    val midAlphaAnim = ObjectAnimator.ofFloat(midView, "alpha", 1f, 0.8f)
    midAlphaAnim.interpolator = CarouselInterpolator()
    val midScaleXAnim = ObjectAnimator.ofFloat(midView, "scaleX", 1f, 0.8f)
    val midScaleYAnim = ObjectAnimator.ofFloat(midView, "scaleY", 1f, 0.8f)
    val midTransAnim = ObjectAnimator.ofFloat(midView, "translationX", 0f, -cardWidth)

    val rightAlphaAnim = ObjectAnimator.ofFloat(rightView, "alpha", 1f, 0.8f)
    rightAlphaAnim.interpolator = CarouselInterpolator()

    val rightScaleXAnim = ObjectAnimator.ofFloat(rightView, "scaleX", 0.8f, 1f)
    val rightScaleYAnim = ObjectAnimator.ofFloat(rightView, "scaleY", 0.8f, 1f)

    val rightTransAnim = ObjectAnimator.ofFloat(rightView, "translationX", 0f, -cardWidth)

    val leftTransAnim = ObjectAnimator.ofFloat(leftView, "translationX", 0f, 2 * cardWidth)
    // Once the right card passes halfway, for example -150 for a width of 300, it is raised above
    // the others in z-order so it covers the shrinking mid card.
    rightTransAnim.addUpdateListener { animation ->
        val translationX = animation?.animatedValue as? Float ?: 0f
        if (translationX < -cardWidth / 2) {
            rightView.bringToFront()
        }
    }
    val animalSet = AnimatorSet()
    animalSet.duration = 800
    animalSet.playTogether(
        midAlphaAnim,
        midScaleXAnim,
        midScaleYAnim,
        midTransAnim,
        rightAlphaAnim,
        rightScaleXAnim,
        rightScaleYAnim,
        rightTransAnim,
        leftTransAnim
    )

    animalSet.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {

        }

        override fun onAnimationEnd(animation: Animator?) {
            // The reset puts each view's scale and translation back where they began and restores
            // mid's z-order on top. Alpha is not reset here.
            midView?.bringToFront()
            midView?.scaleX = 1f
            midView?.scaleY = 1f
            midView?.translationX = 0f

            rightView?.scaleX = 0.8f
            rightView?.scaleY = 0.8f
            rightView?.translationX = 0f

            leftView?.translationX = 0f
            animalEnd()

        }

        override fun onAnimationCancel(animation: Animator?) {
            midView?.bringToFront()
            midView?.scaleX = 1f
            midView?.scaleY = 1f
            midView?.translationX = 0f

            rightView?.scaleX = 0.8f
            rightView?.scaleY = 0.8f
            rightView?.translationX = 0f

            leftView?.translationX = 0f

            animalEnd()
        }

        override fun onAnimationStart(animation: Animator?) {

        }

    })
    animalSet.start()

}

/**
 * 点击不进入角标拉伸动画
 */
fun startSignInGetEnlargeAnimal(rootView: View, cardView: View) {
    val dayEnterAnim = ObjectAnimator.ofPropertyValuesHolder(
        rootView,
        PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f),
        PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f)
    ).setDuration(320)
    dayEnterAnim.interpolator = BezierInterpolator(0.25f, 0.59f, 0.46f, 1.0f)
    cardView.alpha = 1f
    // Card alpha is set to 1 at once. The root is left at 1.3 scale, the value
    // startSignInGetNarrowAnimal starts from.
    dayEnterAnim.start()

}

/**
 * 点击不进入角标收缩动画
 */
fun startSignInGetNarrowAnimal(rootView: View, cardView: View) {

    val bgScaleXAnim = ObjectAnimator.ofFloat(rootView, "scaleX", 1.3f, 1f)
    val bgScaleYAnim = ObjectAnimator.ofFloat(rootView, "scaleY", 1.3f, 1f)
    val animalSet = AnimatorSet()
    animalSet.duration = 200
    // An interpolator set on the AnimatorSet applies to both child animators.
    animalSet.interpolator = BezierInterpolator(0.3f, 0.02f, 0.32f, 0.92f)
    animalSet.playTogether(bgScaleXAnim, bgScaleYAnim)
    animalSet.start()
    // The card fade runs on its own with a 300 ms delay, so it spans 300–400 ms, starting 100 ms
    // after the 200 ms shrink ends.
    val alphaAnim = ObjectAnimator.ofFloat(cardView, "alpha", 1f, 0f).setDuration(100)
    alphaAnim.startDelay = 300
    alphaAnim.start()

}
