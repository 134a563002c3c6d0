/*
 * Shows a full-screen loading float over a fragment's root view and spins its loading icon while
 * the float is up; the float neither auto-dismisses nor closes on an outside touch.
 * showUnityLoadingDialog builds the float through GlobalFloat under a fixed tag and then shows it
 * by that tag. GlobalFloat reports back through the OnFloatCallbacks methods here. A failed
 * creation sets mError, which keeps onShow from touching the layout. The first successful show
 * sets the text and starts the spin, and onDismiss cancels it.
 */
package com.baidu.voice.assistant.ui.message.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.dialog.FloatContainer
import com.baidu.voice.assistant.structure.dialog.GlobalFloat
import com.baidu.voice.assistant.structure.dialog.ShowPattern
import com.baidu.voice.assistant.structure.dialog.callback.LifecycleCreator
import com.baidu.voice.assistant.structure.dialog.callback.OnFloatCallbacks
import android.view.ViewGroup

class MessageLoadingDialog(val fragment: Fragment?) : LifecycleCreator, OnFloatCallbacks {

    /**
     * Set when GlobalFloat reports a failed creation, so onShow never looks up views in a layout
     * that may not exist.
     */
    private var mError: Boolean = false
    /**
     * Lets onShow set the text and start the animation only once; a later onShow, such as one
     * after onHide, leaves the running animator as it is.
     */
    private var mFirstShow: Boolean = true
    private var mAnimator: ObjectAnimator? = null

    companion object {
        const val TAG_MESSAGE_LOADING_DIALOG = "tag_message_loading_dialog"
    }

    fun showUnityLoadingDialog() {
        // Does nothing without a fragment. The fragment's view must already exist, because it is
        // cast to ViewGroup to host the float.
        fragment ?: return
        GlobalFloat.with(fragment.requireContext())
                .setTag(TAG_MESSAGE_LOADING_DIALOG)
                .setRootViewLayout(
                        fragment.view as ViewGroup,
                        ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                        )
                )
                .setFloatViewParam(
                        ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                        )
                )
                .setShowPattern(ShowPattern.CURRENT_FRAGMENT)
                .setLayout(R.layout.layout_message_loading)
                .setGravity(Gravity.CENTER)
                .registerCallbacks(this)
                .registerLifecycleCreator(this)
                .setAutoDismiss(false, 0)
                .setTouchOutsideDismiss(false)
                .build()
        GlobalFloat.show(TAG_MESSAGE_LOADING_DIALOG)
    }

    /**
     * Gives GlobalFloat the fragment's lifecycle, or null when there is no fragment.
     */
    override fun createLifecycle(): Lifecycle? = fragment?.lifecycle

    override fun onCreatedResult(isCreated: Boolean, msg: String?, view: FloatContainer?) {
        if (!isCreated || view == null) {
            mError = true
        }
    }

    override fun onShow(view: FloatContainer) {
        if (!mError && mFirstShow) {
            mFirstShow = false
            val tv = view.findViewById<TextView>(R.id.tv_loading_popwindow)
            tv.text = "正在领取中..."
            startRotateAnim(view.findViewById(R.id.iv_loading))
        }
    }

    override fun onDismiss(view: FloatContainer) {
        // Stops the infinite rotation so it does not keep running after the float is gone.
        mAnimator?.cancel()
        mAnimator = null
    }

    override fun onHide(view: FloatContainer) {

    }

    private fun startRotateAnim(imageView: ImageView) {
        // One full turn every 500 ms, repeating until the float is dismissed.
        val animator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f)
        mAnimator = animator
        animator.repeatCount = ValueAnimator.INFINITE
        animator.duration = 500
        animator.start()
    }

}
