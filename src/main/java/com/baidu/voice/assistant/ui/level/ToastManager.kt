/*
 * Shows a custom toast-like view inside an Activity's content view, removes it after a timeout or
 * a tap, and can add a full-width touch-blocking mask under it. showToastBottom inflates and fills
 * the view, then passes it to the addToastToViewTree pair. That code posts the attach to the
 * container and schedules cancel on the main handler. The manager keeps one current toast through
 * a weak reference and one reusable cancel runnable. cancel plays the exit animation and detaches
 * the view only when that animation ends, so the view stays on screen until then.
 */
package com.baidu.voice.assistant.ui.level

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import com.baidu.android.ext.widget.toast.UniversalToast
import com.baidu.android.util.concurrent.UiThreadUtil
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.utils.ViewUtils
import com.facebook.drawee.view.SimpleDraweeView
import java.lang.ref.WeakReference

/**
 * One instance tracks at most one displayed toast, so calling a show method again replaces the
 * earlier toast instead of stacking a second one.
 */
class ToastManager(var context: Context) {

    private var onDismissListener: OnDismissListener? = null

    /**
     * Weak so the manager does not keep a detached view or its Activity alive; set only after the
     * view is really attached.
     */
    private var mToastViewRef: WeakReference<View>? = null
    /**
     * Created once and reused while a toast is shown, because removeCallbacks only matches the
     * same Runnable instance.
     */
    private var mCancelRunnable: Runnable? = null
    /**
     * When true, a clickable mask is put under the toast so touches do not reach the content below
     * it.
     */
    private var sShowMask: Boolean = false
    /**
     * The mask added for the current toast; cancel removes it after the exit animation ends.
     */
    private var sMaskView: View? = null

    internal fun showToastBottom(
        activity: Activity,
        leftImgUrl: String,
        topText: String,
        bottomText: String,
        durationSecond: Int,
        bottomMargin: Int,
        onclick: () -> Unit
    ) {
        // Inflating with a null root ignores the layout's own root params; toastLayoutParams
        // supplies the real ones at attach time.
        val customToast = LayoutInflater.from(activity).inflate(R.layout.level_achievement_tip, null)
        // Makes the toast take its own touches, so taps do not pass through to views behind it.
        customToast.isClickable = true
        // If image loading throws, the log records it and the view falls back to a bundled mipmap.
        try {
            val levelImg = customToast.findViewById<SimpleDraweeView>(R.id.sdv_level_img)
            ViewUtils.loadImageUri(levelImg, leftImgUrl)
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
            customToast
                .findViewById<SimpleDraweeView>(R.id.sdv_level_img)
                .setActualImageResource(R.mipmap.level_achievement_hi)
        }

        customToast.findViewById<TextView>(R.id.tv_level_top_text).text = topText
        customToast.findViewById<TextView>(R.id.tv_level_bottom_text).text = bottomText
        // A tap runs the caller's action first and then starts the same exit path the timeout
        // uses.
        customToast.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                onclick.invoke()
                cancel()
            }
        })
        val toastLayoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        toastLayoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        // Margins are in pixels; with BOTTOM gravity the toast sits this many pixels above the
        // container's bottom edge.
        toastLayoutParams.bottomMargin = bottomMargin
        addToastToViewTree(
            getContentView(activity), customToast, durationSecond,
            toastLayoutParams, R.anim.toast_enter
        )
    }

    /**
     * Returns the Activity's content frame, or null when there is no window yet, in which case
     * nothing is shown.
     */
    fun getContentView(activity: Activity): View? {
        if (activity.window != null && activity.window.decorView != null) {
            return activity.window.decorView.findViewById(android.R.id.content)
        }
        return null
    }

    fun getDecorView(activity: Activity): View? {
        return if (activity.window != null && activity.window.decorView != null) {
            activity.window.decorView
        } else null
    }

    /**
     * 将toast添加到视图树
     *
     * @param container           viewGroup
     * @param customToast         toast
     * @param durationSecond      时长
     * @param toastLayoutParams   layout params
     * @param animId              anim
     */
    private fun addToastToViewTree(
        container: View?,
        customToast: View?,
        durationSecond: Int, toastLayoutParams: FrameLayout.LayoutParams,
        animId: Int
    ) {
        // Returns early without scheduling a timeout, so a missing content view shows nothing and
        // later calls nothing.
        if (container == null || customToast == null) {
            return
        }
        val anim: Animation = AnimationUtils.loadAnimation(container.context, animId)
        addToastToViewTree(container, customToast, durationSecond, toastLayoutParams, anim)
    }

    /**
     * 将toast添加到视图树
     *
     * @param container     viewGroup
     * @param customToast   toast
     * @param durationSecond 时长
     * @param toastLayoutParams    layout params
     * @param anim          animation
     */
    private fun addToastToViewTree(
        container: View, customToast: View, durationSecond: Int,
        toastLayoutParams: FrameLayout.LayoutParams, anim: Animation
    ) {
        // The container's context is used so the finishing checks below test the hosting Activity.
        // The early detach is needed because addView throws if the view still has a parent.
        val context: Context = container.context
        // 提前remove一次
        if (customToast.parent is ViewGroup) {
            (customToast.parent as ViewGroup).removeView(customToast)
        }
        customToast.isClickable = true
        if (container is ViewGroup) {
            // The attach is deferred to the UI message queue, but the timeout below is scheduled
            // at once. The duration therefore counts from this call, not from when the view
            // appears.
            container.post {
                if (sShowMask) {
                    if (sMaskView != null && sMaskView!!.parent is ViewGroup) {
                        (sMaskView!!.parent as ViewGroup).removeView(sMaskView)
                    }
                    if (context is Activity && context.isFinishing()) {
                        return@post
                    }
                    val maskLayout = FrameLayout(context)
                    maskLayout.isClickable = true
                    val layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // The mask starts below the status and action bars, so those stay uncovered
                    // while the content area is blocked.
                    val topMargin = UniversalToast.getSwanAppStatusBarAndActionBarHeight(context)
                    layoutParams.topMargin = topMargin
                    if (container is ViewGroup) {
                        container.addView(maskLayout, layoutParams)
                        sMaskView = maskLayout
                    }
                }
                // Removes the earlier toast before attaching the new one, so only one stays
                // attached.
                if (mToastViewRef != null) {
                    val prevToast: View? = mToastViewRef!!.get()
                    if (prevToast != null && prevToast.parent is ViewGroup) {
                        (prevToast.parent as ViewGroup).removeView(prevToast)
                    }
                }
                // Stops here for a finishing Activity, so no view is added to a window that is
                // closing.
                if (context is Activity && context.isFinishing()) {
                    return@post
                }
                (container as ViewGroup).addView(customToast, toastLayoutParams)
                customToast.startAnimation(anim)
                // Recorded only after the attach, so a cancel that runs before this post sees the
                // earlier toast, or none.
                mToastViewRef = WeakReference<View>(customToast)
            }
            if (mCancelRunnable == null) {
                mCancelRunnable = Runnable { cancel() }
            }
            // Clearing first restarts the timer on every show. Showing for 3 s at t=0 and again
            // for 5 s at t=2 dismisses at t=7 s.
            if (mCancelRunnable != null) {
                UiThreadUtil.getMainHandler().removeCallbacks(mCancelRunnable!!)
                UiThreadUtil.getMainHandler()
                    .postDelayed(mCancelRunnable!!, (durationSecond * 1000).toLong())
            }
        }
    }

     /**
      * Does nothing when no toast is recorded or the view was already collected.
      */
     fun cancel() {
        if (mToastViewRef != null) {
            val customToast = mToastViewRef!!.get()
            if (customToast != null) {
                // Captured now, so the mask removed at animation end is the one present when
                // cancel was called.
                val maskView = sMaskView
                customToast.post {
                    val context = WeakReference(customToast.getContext())
                    if (context.get() == null) {
                        return@post
                    }
                    val anim = AnimationUtils.loadAnimation(context.get(), R.anim.toast_exit)
                    anim.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {}
                        // Detaching here, not at once, lets the exit animation play fully before
                        // the view leaves the tree.
                        override fun onAnimationEnd(animation: Animation) {
                            if (customToast.parent is ViewGroup) {
                                try {
                                    if (customToast.parent != null) {
                                        (customToast.parent as ViewGroup).removeView(customToast)
                                        // Clears any pending timeout so it does not fire again.
                                        // Nulling the fields makes the next show create a fresh
                                        // runnable.
                                        customToast.removeCallbacks(mCancelRunnable)
                                        UiThreadUtil.getMainHandler().removeCallbacks(mCancelRunnable!!)
                                        mToastViewRef = null
                                        mCancelRunnable = null
                                        if (onDismissListener != null) {
                                            onDismissListener!!.onDismiss()
                                        }
                                    }
                                } catch (e: Exception) {
                                    // If detaching throws during the animation callback, the same
                                    // cleanup is tried again on the view's next post.
                                    customToast.post {
                                        if (customToast.parent != null) {
                                            (customToast.parent as ViewGroup).removeView(customToast)
                                            customToast.removeCallbacks(mCancelRunnable)
                                            UiThreadUtil
                                                .getMainHandler()
                                                .removeCallbacks(mCancelRunnable!!)
                                            mToastViewRef = null
                                            mCancelRunnable = null
                                            if (onDismissListener != null) {
                                                onDismissListener!!.onDismiss()
                                            }
                                        }
                                    }
                                }
                            }
                            // The mask is removed whether or not the toast was still attached, so
                            // a leftover mask does not keep blocking touches.
                            if (maskView != null) {
                                maskView.post {
                                    if (maskView.parent != null
                                        && maskView.parent is ViewGroup
                                    ) {
                                        (maskView
                                            .parent as ViewGroup).removeView(maskView)
                                        sMaskView = null
                                    }
                                }
                            }
                        }

                        override fun onAnimationRepeat(animation: Animation) {}
                    })
                    customToast.startAnimation(anim)
                }
            }
        }
    }

    /**
     * Called after cancel has detached the toast and cleared its state.
     */
    interface OnDismissListener {
        fun onDismiss()
    }
}
