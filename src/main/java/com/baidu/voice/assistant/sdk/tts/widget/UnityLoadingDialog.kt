/*
 * Shows the Unity loading float over the current activity's content view through GlobalFloat,
 * under a fixed tag that other code uses to dismiss it. The class registers itself as both the
 * float callbacks and the lifecycle source, so the float is tied to the activity's lifecycle. A
 * creation failure is recorded and stops view setup in onShow. Each dismissal is passed on to the
 * listener given to showUnityLoadingDialog.
 */
package com.baidu.voice.assistant.sdk.tts.widget

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.dialog.FloatContainer
import com.baidu.voice.assistant.structure.dialog.GlobalFloat
import com.baidu.voice.assistant.structure.dialog.ShowPattern
import com.baidu.voice.assistant.structure.dialog.callback.LifecycleCreator
import com.baidu.voice.assistant.structure.dialog.callback.OnFloatCallbacks
import com.baidu.voice.assistant.ui.BaseActivity

/** UnityLoading弹框 */

class UnityLoadingDialog(val activity: BaseActivity?) : LifecycleCreator,
    OnFloatCallbacks {
    /**
     * Set when the float fails to create, so that onShow skips wiring views.
     */
    private var mError = false
    /**
     * Lets onShow wire the close button only on its first call, even if it is called again.
     */
    private var mFirstShow = true
    private var mListener: OnDismissListener? = null

    /**
     * With a null activity nothing is shown and the listener is never stored, so it is never
     * called.
     */
    fun showUnityLoadingDialog(listener: OnDismissListener) {
        activity?.run {
            mListener = listener
            // The float fills the content view and appears only in the current activity. It stays
            // until dismissed explicitly, because auto-dismiss is off and outside touches are
            // ignored.
            val globalFloat = GlobalFloat.with(this)
                .setTag(TAG_UNITY_LOADING_DIALOG)
                .setRootViewLayout(
                    window?.decorView?.findViewById<ViewGroup>(android.R.id.content),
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
                .setShowPattern(ShowPattern.CURRENT_ACTIVITY)
                .setLayout(
                    R.layout.layout_unity_loading_dialog
                )
                .setGravity(Gravity.CENTER)
                .registerCallbacks(this@UnityLoadingDialog)
                .registerLifecycleCreator(this@UnityLoadingDialog)
                .setAutoDismiss(false, 0)
                .setTouchOutsideDismiss(false)
            globalFloat.build()
            // show finds the float just built by the same tag, so build must run first.
            GlobalFloat.show(TAG_UNITY_LOADING_DIALOG)
        }
    }

    /**
     * Returns null when no activity was given.
     */
    override fun createLifecycle(): Lifecycle? {
        return activity?.lifecycle
    }

    /**
     * Only failure needs recording; a successful creation leaves the state unchanged.
     */
    override fun onCreatedResult(createdResult: Boolean, msg: String?, view: FloatContainer?) {
        if (!createdResult || view == null) {
            mError = true
            return
        }
    }

    override fun onShow(view: FloatContainer) {
        if (mError || !mFirstShow) {
            return
        }
        mFirstShow = false
        val container = view.findViewById<ConstraintLayout>(R.id.cl_anim)
        val tvDismiss = view.findViewById<TextView>(R.id.tv_dismiss)
        // The close button dismisses by tag, which reaches onDismiss below and then the listener.
        tvDismiss.setOnClickListener {
            GlobalFloat.dismiss(TAG_UNITY_LOADING_DIALOG)
        }
    }

    override fun onHide(view: FloatContainer) {
    }

    /**
     * This runs for every dismissal, both from the close button and from code dismissing by tag,
     * so the listener may be called after a result is already settled.
     */
    override fun onDismiss(view: FloatContainer) {
        mListener?.onDismiss()
    }

    companion object {

        /**
         * The same tag builds, shows and dismisses the float, and the observer uses it to close
         * the dialog when loading ends.
         */
        const val TAG_UNITY_LOADING_DIALOG = "tag_unity_loading_dialog"
    }
}
