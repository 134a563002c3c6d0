/*
 * A tip popup that takes no focus and is drawn near the top-right corner of the parent's window at
 * its content's size. The animation style is set in initView. show places it 20dp from the right
 * edge and 45dp plus the status bar height from the top.
 */
package com.baidu.voice.assistant.ui.guide.view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.widget.popupwindow.BasePopupWindow
import com.baidu.voice.assistant.utils.DeviceUtils

class GuideMenuTipPopupWindow(context: Context) : BasePopupWindow(context) {

    /**
     * Kept so that show can convert dp offsets into pixels.
     */
    var context: Context = context

    override fun initView(context: Context) {
        isFocusable = false
        animationStyle = R.style.decor_menu_tip
    }

    override fun show(parent: View) {

        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT

        // With RIGHT and TOP gravity, x counts from the right edge and y counts from the top.
        this.showAtLocation(parent, Gravity.RIGHT or Gravity.TOP,
                DeviceUtils.dip2px(context, 20), DeviceUtils.dip2px(context, 45) + DeviceUtils.getStatusBarHeight(context))
    }

    override fun inflateLayout(): Int {
        return R.layout.popwindow_guide_menu_tip
    }

}
