/*
 * Full-screen guide popup that detects a double tap on a hot area sized from the parent view. Each
 * tap compares the current time with the stored time of the previous tap. A second tap within the
 * interval dismisses the popup and either notifies the callback or falls back to HomeFragment's
 * modelClickType. Call show, not a plain showAtLocation, so the hot area is sized before display.
 */
package com.baidu.voice.assistant.ui.guide.view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.HomeFragment
import com.baidu.voice.assistant.ui.widget.popupwindow.BasePopupWindow

/**
 * 首页双击弹窗
 */

class GuideDoubleClickPopupWindow(context: Context) : BasePopupWindow(context) {
    var mGuideDoubleClickCallback: GuideDoubleClickCallback? = null
    /**
     * Starts at 1 ms, so the first tap's gap from the current clock far exceeds the interval and
     * the tap is only recorded.
     */
    var firstClickTime: Long = 1
    /**
     * Maximum gap in milliseconds between two taps that still counts as a double tap.
     */
    val doubleClickInterval: Long = 1200

    interface GuideDoubleClickCallback {
        fun guideRecommendShow()
    }

    override fun initView(context: Context) {
        this.isFocusable = false
        animationStyle = R.style.permission_tip

        contentView.findViewById<View>(R.id.v_double_click_hot_area).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var secondClickTime = System.currentTimeMillis()
                // Taps at t and t+800 ms give 800 < 1200, a double tap, while a tap at t+1500 only
                // restarts the timing.
                if ((secondClickTime - firstClickTime) < doubleClickInterval) {
                    dismiss()
                    if (mGuideDoubleClickCallback != null) {
                        mGuideDoubleClickCallback?.guideRecommendShow()
                    } else {
                        // Without a callback, the double tap is routed to the home fragment
                        // instead, if one is available.
                        HomeFragment.getHomeFragment()?.modelClickType("placeholder", true)
                    }
                } else {
                    firstClickTime = System.currentTimeMillis()
                }
            }

        })
    }

    override fun inflateLayout(): Int {
        return R.layout.popwindow_gudie_tip_double_click
    }

    override fun show(parent: View) {
        // The hot area takes a third of the parent's width and three quarters of its height, so a
        // 1080x1920 parent gives 360x1440.
        val width = parent.width/3
        contentView.findViewById<View>(R.id.v_double_click_hot_area).layoutParams.width = width
        val height = (0.75* parent.height).toInt()
        contentView.findViewById<View>(R.id.v_double_click_hot_area).layoutParams.height = height
        // These flags let the content extend under the system bars and keep them hidden while the
        // popup shows.
        contentView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        showAtLocation(parent, Gravity.CENTER, 0, 0)

    }

    /**
     * 设置文本
     */
    fun setText(text: String?) {
        contentView.findViewById<TextView>(R.id.tv_doubleclick_text).text = text
    }
}
