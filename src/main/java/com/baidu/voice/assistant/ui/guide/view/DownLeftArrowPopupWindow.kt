/*
 * Non-focusable bubble popup that writes a text tip into its layout and drops it down next to an
 * anchor view, animating with the permission_tip style.
 */
package com.baidu.voice.assistant.ui.guide.view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.baidu.android.util.devices.DeviceUtils
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.widget.popupwindow.BasePopupWindow

/**
 * 气泡弹窗
 */
class DownLeftArrowPopupWindow(context: Context) : BasePopupWindow(context) {

    var context = context

    override fun initView(context: Context) {
        isFocusable = false
        animationStyle = R.style.permission_tip
    }

    override fun inflateLayout(): Int {
        return R.layout.popwindow_down_left_arrow_bubble
    }

    /**
     * 显示弹窗
     */
    fun showTip(parent: View, text: String) {
        // Returns early while the popup is already shown, so a repeated call neither updates the
        // text nor repositions the bubble.
        if (isShowing) return
        contentView?.findViewById<TextView>(R.id.tv_guide_tip)?.text = text
        // The offsets shift the drop-down position 10 dp right and 110 dp up from the anchor's
        // bottom edge, so the bubble sits above the anchor.
        val xoff = DeviceUtils.ScreenInfo.dp2px(context, 10f)
        val yoff = -DeviceUtils.ScreenInfo.dp2px(context, 110f)
        showAsDropDown(parent, xoff, yoff, Gravity.START)
    }

}
