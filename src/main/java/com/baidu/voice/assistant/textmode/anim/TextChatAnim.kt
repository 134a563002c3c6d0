/*
 * Plays short entrance and feedback animations on chat views using Android property animators.
 * Each public method takes nullable views, returns early if any is null, and builds a fresh set of
 * animators for that call, so calls share no state. Most sequences chain through listeners: a
 * plain 0→1 ValueAnimator acts as a delay, and its end callback starts the next stage. Visibility
 * is switched inside start callbacks, so a view appears only once its own fade begins. The two
 * attitude methods both end by calling startAttitudeDismissAnim, which hides the whole container
 * after a pause.
 */
package com.baidu.voice.assistant.textmode.anim

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.baidu.voice.assistant.uikit.util.ViewWrapper

/**
 * Holds no fields; every method only touches the views passed to it, and the animators are not
 * kept, so a caller cannot cancel or query them later.
 */
object TextChatAnim {
    /**
     * Fades and scales the avatar in, then the bubble a little later; does nothing unless both
     * views are non-null.
     */
    fun startUserAnim(avatar: View?, bubble: View?) {
        if (null == avatar) return
        if (null == bubble) return
        // animation for avatar
        val avatarAlphaAnim = ObjectAnimator.ofFloat(avatar, "alpha", 0f, 1f).setDuration(200)
        // Its 0→1 value is never read; it only marks the 80 ms point at which the bubble animation
        // starts.
        val anim0 = ValueAnimator.ofFloat(0f, 1f).setDuration(80)
        val avatarScaleXAnim =
            ObjectAnimator.ofFloat(avatar, "scaleX", 0.9f, 1f).setDuration(200)
        val avatarScaleYAnim =
            ObjectAnimator.ofFloat(avatar, "scaleY", 0.9f, 1f).setDuration(200)

        // animation for bubble
        val bubbleAlphaAnim = ObjectAnimator.ofFloat(bubble, "alpha", 0f, 1f).setDuration(200)
        val bubbleScaleXAnim =
            ObjectAnimator.ofFloat(bubble, "scaleX", 0.9f, 1f).setDuration(200)
        val bubbleScaleYAnim =
            ObjectAnimator.ofFloat(bubble, "scaleY", 0.9f, 1f).setDuration(200)

        // play avatar animation and bubble animation
        val set = AnimatorSet()
        // before() is tied to anim0, so the bubble starts at 80 ms while the avatar is still
        // animating until 200 ms; with the bubble's 200 ms that makes 280 ms in total.
        set.play(anim0).with(avatarScaleXAnim).with(avatarScaleYAnim)
            .with(avatarAlphaAnim).before(bubbleAlphaAnim)
        set.play(bubbleAlphaAnim).with(bubbleScaleXAnim).with(bubbleScaleYAnim)
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
                // Runs when the whole set starts, at time 0, together with the avatar's fade from
                // alpha 0.
                avatar.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

        })
        bubbleAlphaAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
                // Attached to the bubble's alpha animator rather than the set, so the bubble turns
                // visible only at 80 ms, when its own fade starts.
                bubble.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

        })
        set.start()
    }

    /**
     * Waits 80 ms, then fades and scales one content view in over 200 ms, 280 ms in total.
     */
    fun startDXXAnim(contentView: View?) {
        if (null == contentView) return
        val animator = ValueAnimator.ofFloat(0f, 1f).setDuration(80)

        // A pivot of (0, 0) makes the 0.9→1 scale grow out of the view's top-left corner instead
        // of its centre.
        contentView.pivotX = 0f
        contentView.pivotY = 0f
        // content animation
        val alpha = ObjectAnimator.ofFloat(contentView, "alpha", 0f, 1f)
            .setDuration(200)
        val scaleX = ObjectAnimator.ofFloat(contentView, "scaleX", 0.9f, 1f)
            .setDuration(200)
        val scaleY = ObjectAnimator.ofFloat(contentView, "scaleY", 0.9f, 1f)
            .setDuration(200)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(alpha, scaleX, scaleY)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                // Starts the content stage only after the 80 ms delay animator has finished.
                animatorSet.start()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
                // The view becomes visible when the content set starts, so it stays hidden during
                // the 80 ms delay.
                contentView.visibility = View.VISIBLE
            }

        })
        animator.start()
    }

    /**
     * Shows the avatar at once and, 200 ms later, the bubble container with its Lottie loading
     * animation; does nothing unless all three views are non-null.
     */
    fun startDXXLoadingAnim(avatar: View?, bubbleContainer: View?, bubbleLoading: LottieAnimationView?) {
        if (null == avatar) return
        if (null == bubbleContainer) return
        if (null == bubbleLoading) return
        // animation for avatar
        val avatarAlphaAnim = ObjectAnimator.ofFloat(avatar, "alpha", 0f, 1f).setDuration(200)
        val avatarScaleXAnim = ObjectAnimator.ofFloat(avatar, "scaleX", 0.9f, 1f).setDuration(200)
        val avatarScaleYAnim = ObjectAnimator.ofFloat(avatar, "scaleY", 0.9f, 1f).setDuration(200)

        // animation for bubble container
        val animator = ValueAnimator.ofFloat(0f, 1f).setDuration(200)
        // Top-left pivot, so the container scales from its top-left corner.
        bubbleContainer.pivotX = 0f
        bubbleContainer.pivotY = 0f
        val containerAlphaAnim = ObjectAnimator.ofFloat(bubbleContainer, "alpha", 0f, 1f).setDuration(200)
        val containerScaleXAnim = ObjectAnimator.ofFloat(bubbleContainer, "scaleX", 0.9f, 1f).setDuration(200)
        val containerScaleYAnim = ObjectAnimator.ofFloat(bubbleContainer, "scaleY", 0.9f, 1f).setDuration(200)
        val animatorSet2 = AnimatorSet()
        animatorSet2.playTogether(containerAlphaAnim, containerScaleXAnim, containerScaleYAnim)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                animatorSet2.start()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
                // The avatar is made visible by the delay timer's start, not by the avatar set;
                // both start in the same call below.
                avatar.visibility = View.VISIBLE
            }

        })
        animatorSet2.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
                // The container turns visible and the Lottie view starts playing at the same
                // moment, 200 ms after the call.
                bubbleContainer.visibility = View.VISIBLE
                bubbleLoading.playAnimation()
            }

        })

        // play avatar animation; the bubble animation follows the delay animator
        val animatorSet = AnimatorSet()
        animatorSet.play(avatarScaleXAnim).with(avatarScaleYAnim).with(avatarAlphaAnim)

        // Both are started back to back, so the avatar animation and the 200 ms timer run from the
        // same start time.
        animatorSet.start()
        animator.start()
    }

    /**
     * Fades out both vote views and fades in the notice container, then widens and fades in the
     * notice text, then hands the container to the dismiss animation; does nothing unless all five
     * views are non-null.
     */
    fun startUpvoteAttitudeAnim(container: View?, upvoteView: View?, downvoteView: View?,
                                noticeContainerView: View?, tvNotice: TextView?) {
        if (null == container) return
        if (null == upvoteView) return
        if (null == downvoteView) return
        if (null == noticeContainerView) return
        if (null == tvNotice) return
        val upvoteAlphaAnim = ObjectAnimator.ofFloat(upvoteView, "alpha", 1f, 0f).setDuration(160)
        val downvoteAlphaAnim = ObjectAnimator.ofFloat(downvoteView, "alpha", 1f, 0f).setDuration(160)
        val noticeAlphaAnim = ObjectAnimator.ofFloat(noticeContainerView, "alpha", 0f, 1f).setDuration(160)
        // 使用 ViewWrapper 以便于拿到 Width 数据
        val helper = ViewWrapper(tvNotice)
        // A measure spec of 0 means UNSPECIFIED with size 0, so measuredWidth is the width the
        // current text needs without limits; it is read once here, so later text changes are not
        // picked up.
        tvNotice.measure(0, 0)
        // Grows the text from 0 px to its measured width over 200 ms, e.g. 0→180 px if the text
        // measures 180 px.
        val widthAnim = ObjectAnimator.ofInt(helper, "width", 0, tvNotice.measuredWidth).setDuration(200)
        val textAlphaAnim = ObjectAnimator.ofFloat(tvNotice, "alpha", 0f, 1f).setDuration(160)
        // The text fade runs from 160 ms to 320 ms inside set1, so set1 lasts 320 ms and the text
        // fades in only once the width is mostly grown.
        textAlphaAnim.startDelay = 160

        val set0 = AnimatorSet()
        set0.playTogether(upvoteAlphaAnim, downvoteAlphaAnim, noticeAlphaAnim)
        set0.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                upvoteView.visibility = View.INVISIBLE
                downvoteView.visibility = View.INVISIBLE
                // Alpha is reset to 1 after the views are hidden, so they are opaque the next time
                // they are made visible.
                upvoteView.alpha = 1f
                downvoteView.alpha = 1f
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
                noticeContainerView.visibility = View.VISIBLE
                // The text is GONE during the first stage so the container fades in without it.
                tvNotice.visibility = View.GONE
            }

        })
        val set1 = AnimatorSet()
        set1.playTogether(widthAnim, textAlphaAnim)
        set1.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
                tvNotice.visibility = View.VISIBLE
                // Alpha is forced to 0 because the delayed text fade does not set its start value
                // until 160 ms later; without this the text would show at full alpha first.
                tvNotice.alpha = 0f
            }

        })

        val set = AnimatorSet()
        // set0 (160 ms) then set1 (320 ms): about 480 ms before the dismiss stage starts.
        set.playSequentially(set0, set1)
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                // Hands the container to the dismiss animation, which waits 720 ms and then fades
                // it out over 160 ms.
                startAttitudeDismissAnim(container)
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
        set.start()
    }

    /**
     * Same stages as startUpvoteAttitudeAnim, with one more step between them that slides the
     * notice container from the downvote view's spot to the upvote view's spot.
     */
    fun startDownvoteAttitudeAnim(container: View?, upvoteView: View?, downvoteView: View?,
                                  noticeContainerView: View?, tvNotice: TextView?) {
        if (null == container) return
        if (null == upvoteView) return
        if (null == downvoteView) return
        if (null == noticeContainerView) return
        if (null == tvNotice) return
        val upvoteAlphaAnim = ObjectAnimator.ofFloat(upvoteView, "alpha", 1f, 0f).setDuration(160)
        val downvoteAlphaAnim = ObjectAnimator.ofFloat(downvoteView, "alpha", 1f, 0f).setDuration(160)
        val noticeAlphaAnim = ObjectAnimator.ofFloat(noticeContainerView, "alpha", 0f, 1f).setDuration(160)
        // The start offset is the gap between the two views' left edges, e.g. lefts of 40 and 160
        // give 120 px to the right, sliding back to 0; both lefts are in their parent's
        // coordinates and are 0 before layout, which gives no slide.
        val container1PosAnim = ObjectAnimator.ofFloat(noticeContainerView, "translationX",
            (downvoteView.left - upvoteView.left).toFloat(), 0f).setDuration(160)
        // Set now because this animator runs only after set0, so the container fades in already at
        // the downvote position instead of jumping there later.
        noticeContainerView.translationX = (downvoteView.left - upvoteView.left).toFloat()

        // 使用 ViewWrapper 以便于拿到 Width 数据
        val helper = ViewWrapper(tvNotice)
        tvNotice.measure(0, 0)
        val widthAnim = ObjectAnimator.ofInt(helper, "width", 0, tvNotice.measuredWidth).setDuration(200)
        val textAlphaAnim = ObjectAnimator.ofFloat(tvNotice, "alpha", 0f, 1f).setDuration(160)
        textAlphaAnim.startDelay = 160

        val set0 = AnimatorSet()
        set0.playTogether(upvoteAlphaAnim, downvoteAlphaAnim, noticeAlphaAnim)
        set0.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                upvoteView.visibility = View.INVISIBLE
                downvoteView.visibility = View.INVISIBLE
                upvoteView.alpha = 1f
                downvoteView.alpha = 1f
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
                noticeContainerView.visibility = View.VISIBLE
                tvNotice.visibility = View.GONE
            }

        })
        val set1 = AnimatorSet()
        set1.playTogether(widthAnim, textAlphaAnim)
        set1.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
                tvNotice.visibility = View.VISIBLE
                tvNotice.alpha = 0f
            }

        })

        val set = AnimatorSet()
        // 160 ms fade, 160 ms slide, then 320 ms of text: about 640 ms before the dismiss stage
        // starts.
        set.playSequentially(set0, container1PosAnim, set1)
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                startAttitudeDismissAnim(container)
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
        set.start()
    }

    /**
     * Waits 720 ms, then fades the container out over 160 ms; does nothing for a null container.
     */
    fun startAttitudeDismissAnim(container: View?) {
        if (null == container) return
        val containerAlphaAnim = ObjectAnimator.ofFloat(container, "alpha", 1f, 0f).setDuration(160)
        containerAlphaAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                container.visibility = View.INVISIBLE
                // Alpha goes back to 1 once the container is INVISIBLE, so showing it again needs
                // only a visibility change.
                container.alpha = 1f
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })

        // A pure timer: its 720 ms end starts the fade, so the container stays fully visible until
        // then.
        val animator = ValueAnimator.ofFloat(0f, 1f).setDuration(720)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                containerAlphaAnim.start()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
        animator.start()
    }
}
