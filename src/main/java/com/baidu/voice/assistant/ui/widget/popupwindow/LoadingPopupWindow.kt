/*
 * Shows a centred, wrap-content loading popup whose icon spins without end while visible. Every
 * dismiss is gated by canDismiss, which a caller must set true first. Each dismiss that passes
 * cancels the spin, drops the animator, and clears the flag again.
 */
package com.baidu.voice.assistant.ui.widget.popupwindow

import android.animation.ObjectAnimator
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.baidu.voice.assistant.R

class LoadingPopupWindow(context: Context) : BasePopupWindow(context) {
    /**
     * Guards dismiss, so any dismiss made while this is false is ignored, including the ones
     * PopupWindow issues itself on outside touches.
     */
    var canDismiss = false

    private var rotateAnimator: ObjectAnimator? = null

    fun setText(text: String) {
        contentView.findViewById<TextView>(R.id.tv_loading_popwindow).text = text
    }

    override fun show(parent: View) {
        // Returning early keeps a second rotation animator from starting on top of a running one.
        if (isShowing) return
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        showAtLocation(parent, Gravity.CENTER, 0, 0)
        startRotateAnim()
    }

    override fun dismiss() {
        if (canDismiss) {
            canDismiss = false
            rotateAnimator?.cancel()
            rotateAnimator = null
            super.dismiss()
        }
    }

    private fun startRotateAnim() {
        val objectAnimator = ObjectAnimator.ofFloat(contentView.findViewById<ImageView>(R.id.iv_loading), "rotation", 0f, 360f)
        // -1 is ObjectAnimator.INFINITE; with a duration of 500 ms the icon makes two full turns
        // per second.
        objectAnimator.repeatCount = -1 // 无限循环
        objectAnimator.duration = 500
        // Any earlier animator is cancelled before it is replaced, so only one drives the
        // rotation.
        rotateAnimator?.cancel()
        rotateAnimator = objectAnimator
        objectAnimator.start()
    }

    override fun inflateLayout(): Int {
        return R.layout.popwindow_loading
    }

    override fun initView(context: Context) {
    }
}
