/*
 * Shows a non-focusable permission tip at the top of a parent view, either at once through show or
 * after a 300 ms delay through showSync; dismissSync sets a flag, shared under the same lock with
 * the delayed task, so a pending show is dropped.
 */
package com.baidu.voice.assistant.ui.guide.view

import android.content.Context
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.widget.popupwindow.BasePopupWindow

class GuidePmsTipPopupWindow(context: Context) : BasePopupWindow(context) {

    /**
     * Created with no Looper argument, so the delayed show runs on the looper of the thread that
     * builds this window.
     */
    private var mHandler: Handler = Handler()
    private var isDismiss = false

    override fun inflateLayout(): Int {
        return R.layout.popwindow_guide_pms_tip
    }

    override fun initView(context: Context) {
        setFocusable(false)
        animationStyle = R.style.permission_tip
    }

    /**
     * 延迟300ms显示，期间调用dismissSync则不再显示
     */
    fun showSync(parent: View, tipText: String?) {
        // Cleared here so that a showSync following an earlier dismissSync can still appear.
        isDismiss = false
        mHandler.postDelayed({
            synchronized(this@GuidePmsTipPopupWindow) {
                if (!isDismiss) {
                    show(parent, tipText)
                }
            }
        }, 300)
    }

    /**
     * 同步消除，并阻止尚未执行的延迟显示
     */
    fun dismissSync() {
        synchronized(this@GuidePmsTipPopupWindow) {
            isDismiss = true
            super.dismiss()
        }
    }

    fun show(parent: View, tipText: String?) {
        if (isShowing) {
            dismiss()
        }

        val tvTip = contentView.findViewById<TextView>(R.id.iv_tip)
        tvTip.setText(tipText)

        val attachedToWindow = parent.isAttachedToWindow
        // When parent is not attached to a window, the tip is skipped rather than queued.
        if (attachedToWindow) {
            showAtLocation(parent, Gravity.TOP, 0, 0)
        }
    }

    fun getShowText(): String? {
        val tvTip = contentView.findViewById<TextView>(R.id.iv_tip)
        return tvTip.text.toString()
    }
}
