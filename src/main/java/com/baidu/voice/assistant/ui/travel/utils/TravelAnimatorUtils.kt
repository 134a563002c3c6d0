/*
 * Runs the view animations for the travel screens: two ways to reveal an avatar and a chat bubble,
 * showing and packing away a postcard, and collapsing an achievement bar. Each function checks its
 * views first and, if any is null, logs and returns without calling `onFinishListener`. Otherwise
 * it builds new ObjectAnimator/ValueAnimator objects, orders them with AnimatorSet builders, and
 * uses listeners to switch visibility at start and restore alpha, translation or size at end.
 * Nothing is kept between calls. The postcard close path ends by opening
 * `PostcardAnimatorFragment` through `DuRouter` and waits for its screenshot callback before it
 * reports completion.
 */
package com.baidu.voice.assistant.ui.travel.utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Parcel
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.ApplicationDelegate
import com.baidu.voice.assistant.structure.DuRouter
import com.baidu.voice.assistant.ui.travel.widget.PostcardAnimatorFragment
import com.baidu.voice.assistant.utils.BezierInterpolator
import com.baidu.voice.assistant.utils.DisplayUtil
import com.baidu.voice.assistant.utils.SoundPlayer
import com.facebook.drawee.view.SimpleDraweeView

object TravelAnimatorUtils {

    const val TAG = "TravelAnimatorUtils"

    /**
     * Fades and scales in the avatar, then the bubble container, and calls `onFinishListener` when
     * the bubble's alpha animation ends; a cancelled run does not call it.
     */
    fun startBubbleAnim(
            avatar: SimpleDraweeView?,
            bubbleContainer: LinearLayout?,
            onFinishListener: () -> Unit
    ) {
        if (avatar == null) {
            AppLogger.e(TAG, "avatar is null")
            return
        }
        if (bubbleContainer == null) {
            AppLogger.e(TAG, "bubbleContainer is null")
            return
        }
        val duration = 200L
        val avatarAlphaAnim = ObjectAnimator
                .ofFloat(avatar, "alpha", 0f, 1f)
                .setDuration(duration)
        val avatarScaleXAnim = ObjectAnimator
                .ofFloat(avatar, "scaleX", 0.9f, 1f)
                .setDuration(duration)
        val avatarScaleYAnim = ObjectAnimator
                .ofFloat(avatar, "scaleY", 0.9f, 1f)
                .setDuration(duration)

        // Has no target or update listener, so it only sets timing: in AnimatorSet, `before` is
        // relative to the animator passed to `play`, so the bubble starts when this 80 ms animator
        // ends, not when the 200 ms avatar animations end.
        val loadingHeightAnim = ValueAnimator
                .ofFloat(0f, 1f)
                .setDuration(80)
        val bubbleAlphaAnim = ObjectAnimator
                .ofFloat(bubbleContainer, "alpha", 0f, 1f)
                .setDuration(duration)
        val bubbleScaleXAnim = ObjectAnimator
                .ofFloat(bubbleContainer, "scaleX", 0.9f, 1f)
                .setDuration(duration)
        val bubbleScaleYAnim = ObjectAnimator
                .ofFloat(bubbleContainer, "scaleY", 0.9f, 1f)
                .setDuration(duration)
        // Timeline: loading timer and avatar alpha/scale start at 0 ms, the timer ends at 80 ms,
        // the bubble runs from 80 to 280 ms and overlaps the last 120 ms of the avatar.
        val animSet = AnimatorSet().apply {
            play(loadingHeightAnim)
                    .with(avatarScaleXAnim)
                    .with(avatarScaleYAnim)
                    .with(avatarAlphaAnim)
                    .before(bubbleAlphaAnim)
            play(bubbleAlphaAnim).with(bubbleScaleXAnim).with(bubbleScaleYAnim)
            // The avatar is made visible only when the set starts, and its alpha animator begins
            // at 0, so it does not flash at full opacity.
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {}

                override fun onAnimationEnd(animation: Animator?) {}

                override fun onAnimationCancel(animation: Animator?) {}

                override fun onAnimationStart(animation: Animator?) {
                    avatar.visibility = View.VISIBLE
                }
            })
        }
        // Listens on the bubble alpha animator, not on the set, so the finish callback fires at
        // about 280 ms, when that animator ends.
        bubbleAlphaAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {}

            override fun onAnimationEnd(animation: Animator?) {
                onFinishListener()
            }

            override fun onAnimationCancel(animation: Animator?) {}

            override fun onAnimationStart(animation: Animator?) {
                bubbleContainer.visibility = View.VISIBLE
            }
        })
        animSet.start()
    }

    /**
     * Same avatar reveal, but a Lottie loading animation plays between avatar and bubble. The
     * steps run through listeners: the avatar set and the 80 ms timer start together, the timer's
     * end starts the Lottie, the Lottie's end starts the bubble set, and the bubble set's end
     * calls `onFinishListener`.
     */
    fun startBubbleAnim(
            avatar: SimpleDraweeView?,
            bubbleLoading: LottieAnimationView?,
            bubbleContainer: ConstraintLayout?,
            onFinishListener: () -> Unit
    ) {
        if (avatar == null) {
            AppLogger.e(TAG, "avatar is null")
            return
        }
        if (bubbleLoading == null) {
            AppLogger.e(TAG, "bubbleContainer is null")
            return
        }
        if (bubbleContainer == null) {
            AppLogger.e(TAG, "bubbleContainer is null")
            return
        }
        val duration = 200L
        val avatarAlphaAnim = ObjectAnimator
                .ofFloat(avatar, "alpha", 0f, 1f)
                .setDuration(duration)
        val avatarScaleXAnim = ObjectAnimator
                .ofFloat(avatar, "scaleX", 0.9f, 1f)
                .setDuration(duration)
        val avatarScaleYAnim = ObjectAnimator
                .ofFloat(avatar, "scaleY", 0.9f, 1f)
                .setDuration(duration)

        val loadingHeightAnim = ValueAnimator
                .ofFloat(0f, 1f)
                .setDuration(80)
        // A pivot at the top-left corner makes the 0.9→1 scale grow out from that corner instead
        // of from the centre.
        bubbleContainer.pivotX = 0f
        bubbleContainer.pivotY = 0f
        val bubbleAlphaAnim = ObjectAnimator
                .ofFloat(bubbleContainer, "alpha", 0f, 1f)
                .setDuration(duration)
        val bubbleScaleXAnim = ObjectAnimator
                .ofFloat(bubbleContainer, "scaleX", 0.9f, 1f)
                .setDuration(duration)
        val bubbleScaleYAnim = ObjectAnimator
                .ofFloat(bubbleContainer, "scaleY", 0.9f, 1f)
                .setDuration(duration)
        val bubbleAnimatorSet = AnimatorSet().apply {
            playTogether(bubbleAlphaAnim, bubbleScaleXAnim, bubbleScaleYAnim)
        }
        // Bubble timing depends on the Lottie composition: the bubble set starts only when the
        // Lottie view reports its own animation end, and the loading view is hidden at that
        // moment.
        bubbleLoading.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {}
            override fun onAnimationEnd(animation: Animator?) {
                bubbleLoading.visibility = View.GONE
                bubbleAnimatorSet.start()
            }

            override fun onAnimationCancel(animation: Animator?) {}
            override fun onAnimationStart(animation: Animator?) {}
        })
        // Used only as an 80 ms delay: the avatar is made visible when it starts, and the Lottie
        // is shown and played when it ends.
        loadingHeightAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {}

            override fun onAnimationEnd(animation: Animator?) {
                if (bubbleLoading.visibility != View.VISIBLE) {
                    bubbleLoading.visibility = View.VISIBLE
                }
                bubbleLoading.playAnimation()
            }

            override fun onAnimationCancel(animation: Animator?) {}
            override fun onAnimationStart(animation: Animator?) {
                avatar.visibility = View.VISIBLE
            }
        })
        bubbleAnimatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {}

            override fun onAnimationEnd(animation: Animator?) {
                onFinishListener()
            }

            override fun onAnimationCancel(animation: Animator?) {}

            override fun onAnimationStart(animation: Animator?) {
                bubbleContainer.visibility = View.VISIBLE
            }
        })

        // The avatar set and the timer are not in one AnimatorSet; they start one after the other
        // on the same call, so they begin together.
        val avatarAnim = AnimatorSet().apply {
            playTogether(avatarAlphaAnim, avatarScaleXAnim, avatarScaleYAnim)
        }
        avatarAnim.start()
        loadingHeightAnim.start()
    }

    /**
     * Packs the postcard away: the packup button fades out, the share button slides left and the
     * mask flashes. Then the views are reset and the card is handed to `PostcardAnimatorFragment`
     * with its start point, end point and size. `url` must be non-null by the end of the set,
     * because it is asserted with `!!` there.
     */
    fun closePostcardAnim(
            context: Context,
            url: String?,
            imageCard: CardView?,
            tvPackup: FrameLayout?,
            tvShare: TextView?,
            sdvPostcardMask: View?,
            onFinishListener: () -> Unit
    ) {
        if (imageCard == null) {
            AppLogger.e(TAG, "imageCard is null")
            return
        }
        if (tvPackup == null) {
            AppLogger.e(TAG, "tvPackup is null")
            return
        }
        if (tvShare == null) {
            AppLogger.e(TAG, "tvShare is null")
            return
        }

        if (sdvPostcardMask == null) {
            AppLogger.e(TAG, "sdvPostcardMask is null")
            return
        }
        val tvPackupAlphaAnim = ObjectAnimator
                .ofFloat(tvPackup, "alpha", 1f, 0f)
                .setDuration(200)
        // `dip2px` of -65 dp gives a negative pixel offset, so the share button moves left by 65
        // dp over 200 ms.
        val tvShareTransAnim = ObjectAnimator
                .ofFloat(
                        tvShare,
                        "translationX",
                        0f,
                        DisplayUtil.dip2px(context, -65F).toFloat()
                )
                .setDuration(200L)

        val maskAlphaInAnim = ObjectAnimator.ofFloat(sdvPostcardMask, "alpha", 0f, 1f)
                .setDuration(120)
        val maskAlphaOutAnim = ObjectAnimator.ofFloat(sdvPostcardMask, "alpha", 1f, 0f)
                .setDuration(120)
        // Timeline: packup fade, share slide and mask fade-in start at 0 ms, and the mask is fully
        // shown at 120 ms. The mask fade-out follows the 200 ms packup fade, so it runs from 200
        // to 320 ms.
        val animatorSet = AnimatorSet().apply {
            play(tvPackupAlphaAnim).with(tvShareTransAnim)
                    .with(maskAlphaInAnim)
                    .before(maskAlphaOutAnim)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {}

                override fun onAnimationEnd(animation: Animator?) {
                    addListener(null)
                    // Hides the views, then puts alpha and translation back to their starting
                    // values so the next show of the postcard starts from them.
                    tvPackup.visibility = View.GONE
                    tvPackup.alpha = 1f
                    tvShare.translationX = 0f
                    sdvPostcardMask.visibility = View.GONE
                    // `startPoint` is filled at 262 with the card's current screen position. The
                    // target is 155 dp in from the right edge and 110 dp up from the bottom, and
                    // the size passed along is 243×137 dp.
                    val startPoint = IntArray(2) { 0 }
                    val endPoint = IntArray(2)
                    val x = DisplayUtil.getScreenWidth(context) - DisplayUtil.dip2px(context, 155F)
                    val y = DisplayUtil.getScreenHeight(context) - DisplayUtil.dip2px(context, 110F)
                    endPoint[0] = x
                    endPoint[1] = y
                    val wh = IntArray(2)
                    val w = DisplayUtil.dip2px(context, 243F)
                    val h = DisplayUtil.dip2px(context, 137F)
                    wh[0] = w
                    wh[1] = h
                    imageCard.getLocationOnScreen(startPoint)
                    // Completion is reported by the fragment's `screenshotFinish`, not by this
                    // set. The callback object also implements `describeContents`/`writeToParcel`
                    // so it can be put into the intent, and `writeToParcel` writes no fields.
                    DuRouter.open(
                            context,
                            PostcardAnimatorFragment.buildIntent(startPoint,endPoint, wh, url!!,
                                    object : PostcardAnimatorFragment.ScreenshotCallBack {
                                        override fun describeContents(): Int {
                                            return 0
                                        }

                                        override fun writeToParcel(dest: Parcel?, flags: Int) {
                                        }

                                        override fun screenshotFinish() {
                                            onFinishListener()
                                        }
                                    }
                            )
                    )
                }

                // A cancel reports completion at once through `onFinishListener`.
                override fun onAnimationCancel(animation: Animator?) {
                    onFinishListener()
                }

                // The mask is made visible and the pack sound plays as soon as the set starts.
                override fun onAnimationStart(animation: Animator?) {
                    sdvPostcardMask.visibility = View.VISIBLE
                    SoundPlayer.get()
                            .play(
                                    ApplicationDelegate.getApplication(),
                                    R.raw.travel_pack_postcard
                            )
                }
            })
        }
        animatorSet.start()

    }

    /**
     * Opens the postcard by unfolding `postcardLayout` and, 160 ms later, `imageCard` from a thin
     * horizontal strip, while collapsing the selections row and blinking the packup/share buttons.
     * `onFinishListener` is tied to the layout set only: it is called once, either at the end or
     * on cancel.
     */
    fun showPostcardAnim(
            postcardLayout: LinearLayout?,
            imageCard: CardView?,
            bottomLayout: LinearLayout?,
            tvPackup: TextView?,
            tvShare: TextView?,
            sdvPostcardMask: View?,
            onFinishListener: () -> Unit
    ) {
        if (postcardLayout == null) {
            AppLogger.e(TAG, "postcardLayout is null")
            return
        }
        if (imageCard == null) {
            AppLogger.e(TAG, "imageCard is null")
            return
        }
        if (tvPackup == null) {
            AppLogger.e(TAG, "tvPackup is null")
            return
        }
        if (tvShare == null) {
            AppLogger.e(TAG, "tvShare is null")
            return
        }
        if (bottomLayout == null) {
            AppLogger.e(TAG, "bottomLayout is null")
            return
        }
        if (sdvPostcardMask == null) {
            AppLogger.e(TAG, "sdvPostcardMask is null")
            return
        }
        // The selections row must sit inside `bottomLayout`; its height is driven from 40 dp,
        // measured with the top host activity's density, down to 0.
        val selectionContainer =
                bottomLayout.findViewById<LinearLayout>(R.id.ll_selections_container)

        val selectionsHeightAnim =
                ValueAnimator.ofInt(
                        DisplayUtil.dip2px(ActivityStack.getTopHostActivity(), 40F),
                        0
                )
                        .setDuration(200)
        // Phase 1 (80 ms) squashes the layout to 3% height while X grows from half width. Phase 2
        // (200 ms) opens Y from 3% to full.
        val imageScaleXInAnim = ObjectAnimator.ofFloat(postcardLayout, "scaleX", 0.5f, 1f)
                .setDuration(80)
        val imageScaleYOutAnim =
                ObjectAnimator.ofFloat(postcardLayout, "scaleY", 0f, 0.03f)
                        .setDuration(80)
        val imageScaleYInAnim =
                ObjectAnimator.ofFloat(postcardLayout, "scaleY", 0.03f, 1f)
                        .setDuration(200)

        val imageCardScaleXInAnim = ObjectAnimator.ofFloat(imageCard, "scaleX", 0.5f, 1f)
                .setDuration(80)
        val imageCardScaleYOutAnim = ObjectAnimator.ofFloat(imageCard, "scaleY", 0f, 0.03f)
                .setDuration(80)
        val imageCardScaleYInAnim =
                ObjectAnimator.ofFloat(imageCard, "scaleY", 0.03f, 1f)
                        .setDuration(200)

        val maskAlphaOutAnim = ObjectAnimator.ofFloat(sdvPostcardMask, "alpha", 1f, 0f)
                .setDuration(280)

        val tvPackupAlphaAnim =
                ObjectAnimator.ofFloat(tvPackup, "alpha", 0f, 1f).setDuration(80)
        val tvShareAlphaAnim =
                ObjectAnimator.ofFloat(tvShare, "alpha", 0f, 1f).setDuration(80)
        // Each alpha animator runs 1 + 5 repeats of 80 ms, so the buttons blink six times over 480
        // ms.
        tvPackupAlphaAnim.repeatCount = 5
        tvShareAlphaAnim.repeatCount = 5
        val imageAnimSet = AnimatorSet().apply {
            // The Builder's `with` always refers to the `play` animator, so `selectionsHeightAnim`
            // starts at 0 ms with the X scale, not with phase 2. Layout timeline: phase 1 0–80 ms,
            // height collapse 0–200 ms, phase 2 80–280 ms, blinking 280–760 ms.
            play(imageScaleXInAnim).with(imageScaleYOutAnim).before(imageScaleYInAnim).with(
                    selectionsHeightAnim
            )
            play(imageScaleYInAnim).before(tvPackupAlphaAnim).before(tvShareAlphaAnim)
        }

        // With the 160 ms start delay, the card's phase 1 runs 160–240 ms, its Y opening 240–440
        // ms, and the 280 ms mask fade 160–440 ms.
        val imageCardAnimSet = AnimatorSet().apply {
            play(imageCardScaleXInAnim)
                    .with(imageCardScaleYOutAnim)
                    .with(maskAlphaOutAnim)
                    .before(imageCardScaleYInAnim)
        }

        // Android calls `onAnimationEnd` after `onAnimationCancel`, so the flag keeps a cancelled
        // run from calling `onFinishListener` twice.
        imageAnimSet.addListener(object : Animator.AnimatorListener {
            var cancelled = false

            override fun onAnimationRepeat(animation: Animator?) {}

            override fun onAnimationEnd(animation: Animator?) {
                // `bottomLayout` is hidden while the set runs and its Y scale is set back to 1 at
                // the end.
                bottomLayout.scaleY = 1f
                if (!cancelled) {
                    onFinishListener()
                }
            }

            override fun onAnimationCancel(animation: Animator?) {
                cancelled = true
                onFinishListener()
            }

            override fun onAnimationStart(animation: Animator?) {
                bottomLayout.visibility = View.INVISIBLE
            }
        })

        // `animatedValue` is an Int because the animator was made with `ofInt`. Each frame writes
        // it into the row's layout height and asks for a new layout, since changing layout params
        // alone does not resize the view.
        selectionsHeightAnim.addUpdateListener { animation ->
            animation?.let {
                selectionContainer.apply {
                    layoutParams.height = animation.animatedValue as Int
                    requestLayout()
                }
            }
        }

        imageCardAnimSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {}

            // Hides the mask and sets its alpha back to 1 for the close animation, whose mask
            // fade-in runs from 0 to 1.
            override fun onAnimationEnd(animation: Animator?) {
                sdvPostcardMask.visibility = View.GONE
                sdvPostcardMask.alpha = 1f
            }

            override fun onAnimationCancel(animation: Animator?) {}

            // Reveals the postcard and mask. The card's X scale is forced to 0 so it stays unseen
            // until its own scale animators take over.
            override fun onAnimationStart(animation: Animator?) {
                postcardLayout.visibility = View.VISIBLE
                sdvPostcardMask.visibility = View.VISIBLE
                sdvPostcardMask.alpha = 0f
                imageCard.scaleX = 0f
            }
        })
        imageAnimSet.start()
        // Delays only the card set, so the card starts opening 160 ms after the layout, which has
        // already finished its 80 ms first phase.
        imageCardAnimSet.startDelay = 160
        imageCardAnimSet.start()
    }

    /**
     * Collapses the achievement bar by fading `clBar` out and shrinking `spaceBar` from its
     * current height to 0 together. At the end both are set to GONE, and the alpha and a 37.7 dp
     * spacer height are restored for the next show.
     */
    fun startCloseAchievementAnim(clBar: ConstraintLayout, spaceBar: Space) {
        clBar?.apply {
            val clAlphaAnim = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
            // Starts from the height measured at call time; if the spacer has not been laid out
            // yet and is 0, there is nothing to shrink.
            val transYAnim = ValueAnimator.ofInt(spaceBar.height, 0)
            val animatorSet = AnimatorSet().apply {
                // A duration set on an AnimatorSet applies to every child, so both the fade and
                // the height animator run for 300 ms.
                duration = 300
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {}

                    override fun onAnimationEnd(animation: Animator?) {
                        // Inside the listener, `removeAllListeners` resolves to the AnimatorSet
                        // and `alpha` resolves to `clBar`, the nearest receivers that have those
                        // members.
                        removeAllListeners()
                        clBar.visibility = View.GONE
                        spaceBar.visibility = View.GONE
                        alpha = 1f
                        spaceBar?.apply {
                            layoutParams?.apply {
                                height = DisplayUtil.dip2px(
                                    ApplicationDelegate.getApplication(),
                                    37.7f
                                )
                            }
                        }
                    }

                    override fun onAnimationCancel(animation: Animator?) {}
                    override fun onAnimationStart(animation: Animator?) {
                        if (clBar.visibility != View.VISIBLE) {
                            clBar.visibility = View.VISIBLE
                        }
                    }
                })
            }
            // The Bézier easing is set only on the height animator; the alpha fade keeps its
            // default interpolator.
            transYAnim?.interpolator = BezierInterpolator(0.30f, 0.02f, 0.32f, 0.92f)
            // Each frame copies the Int value into the spacer's layout height and requests a
            // layout so the bar above it moves up.
            transYAnim.addUpdateListener { animator ->
                spaceBar.apply {
                    layoutParams.apply {
                        height = (animator.animatedValue) as Int
                        requestLayout()
                    }
                }
            }
            animatorSet.playTogether(transYAnim, clAlphaAnim)
            animatorSet.start()
        }
    }

}
