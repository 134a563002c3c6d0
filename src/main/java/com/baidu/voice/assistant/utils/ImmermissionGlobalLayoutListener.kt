/*
 * Resizes an activity's content view so it stays above the soft keyboard. Each global layout pass
 * compares the visible window height with the last one seen, and only on a change recomputes the
 * target height. The caller must set mChildOfContent and frameLayoutParams and register this
 * listener on that view's tree observer. destory unregisters it. hasStatusBar decides whether the
 * status bar height is subtracted from the result.
 */
package com.baidu.voice.assistant.utils

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager

abstract class ImmermissionGlobalLayoutListener(var activity: Activity) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * A height gap up to this fraction of the real screen height counts as a navigation bar, not a
     * keyboard.
     */
    private var NAVIGATION_RATIO = 0.07
    var mChildOfContent: View? = null
    private var usableHeightPrevious: Int = 0
    var frameLayoutParams: ViewGroup.LayoutParams? = null
    var hasStatusBar: Boolean = false

    private fun possiblyResizeChildOfContent(activity: Activity) {
        val usableHeightNow = computeUsableHeight(activity)
        // Skipping unchanged heights stops requestLayout from retriggering this listener in a
        // loop.
        if (usableHeightNow != usableHeightPrevious) {
            var usableHeightSansKeyboard = getScreenRealHeight(activity)//屏幕高度
            val heightDifference = usableHeightSansKeyboard - usableHeightNow//屏幕与键盘差
            // Example: real height 2340 and usable 2220 give a gap of 120, which is at most 163.8,
            // so the screen height becomes 2220 and the keyboard height becomes 0.
            if (heightDifference > 0
                    && heightDifference <= usableHeightSansKeyboard * NAVIGATION_RATIO) {//如果是多余高度为虚拟机底部导航，约为屏幕高度的百分之7
                usableHeightSansKeyboard -= heightDifference
            }
            val realKeyboardHeight = usableHeightSansKeyboard - usableHeightNow
            val statusBarHeight = if (hasStatusBar) DeviceUtils.getStatusBarHeight(activity) else 0
            // The keyboard counts as shown only when it takes more than a quarter of the adjusted
            // height; a smaller gap is treated as hidden.
            if (realKeyboardHeight > usableHeightSansKeyboard / 4) {//如果键盘高度大于屏幕1/4，为弹出了
                frameLayoutParams?.height = usableHeightSansKeyboard - statusBarHeight - realKeyboardHeight
            } else {//隐藏了
                frameLayoutParams?.height = usableHeightSansKeyboard - statusBarHeight
            }
            mChildOfContent?.requestLayout()
            usableHeightPrevious = usableHeightNow
        }
    }

    private fun getScreenRealHeight(context: Context): Int {
        val displayMetrics = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = displayMetrics.getDefaultDisplay()
        val realDisplayMetrics = DisplayMetrics()
        d.getRealMetrics(realDisplayMetrics)
        return realDisplayMetrics.heightPixels
    }

    private fun computeUsableHeight(activity: Activity): Int {
        val r = Rect()
        mChildOfContent?.getWindowVisibleDisplayFrame(r)
        // Adds the status bar height back so the value compares with the full display height; with
        // no view set, the Rect stays empty and only the status bar height is returned.
        return r.bottom - r.top + DeviceUtils.getStatusBarHeight(activity)
    }

    fun destory() {
        mChildOfContent?.viewTreeObserver?.removeGlobalOnLayoutListener(this)
    }

    override fun onGlobalLayout() {
        possiblyResizeChildOfContent(activity)
    }
}
