/*
 * Converts between dp, sp and px, and reads screen sizes. Each method accepts a null context and
 * then falls back to the application context.
 */
package com.baidu.voice.assistant.utils

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import com.baidu.searchbox.common.runtime.AppRuntime

/**
 * 屏幕尺寸与单位换算。context 为空时用应用 context。
 */
object DisplayUtil {
    /** 设计稿的屏幕高度（dp），getScreenHeightRatio 以它为 1。 */
    private const val DESIGN_HEIGHT_DP = 640f

    private fun ctx(context: Context?): Context = context ?: AppRuntime.getAppContext()

    @JvmStatic
    fun dip2px(context: Context?, dipValue: Float): Int {
        val density = ctx(context).resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which truncates to 28.
        return (dipValue * density + 0.5f).toInt()
    }

    @JvmStatic
    fun px2dip(context: Context?, pxValue: Float): Int {
        val density = ctx(context).resources.displayMetrics.density
        return (pxValue / density + 0.5f).toInt()
    }

    @JvmStatic
    fun sp2px(context: Context?, spValue: Float): Int {
        // scaledDensity includes the user's font-size setting, so the same sp value yields more
        // pixels when the system font is enlarged.
        val fontScale = ctx(context).resources.displayMetrics.scaledDensity
        return (spValue * fontScale + 0.5f).toInt()
    }

    /** 含状态栏、导航栏的真实屏幕尺寸。 */
    @JvmStatic
    fun getScreenRealMetrics(context: Context?): DisplayMetrics {
        val c = ctx(context)
        val metrics = DisplayMetrics()
        val windowManager = c.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        // Without a window manager or display, this falls back to the resource metrics, which can
        // leave out the system bars and so be smaller than the real screen.
        if (windowManager?.defaultDisplay != null) {
            windowManager.defaultDisplay.getRealMetrics(metrics)
        } else {
            // setTo copies the values, so the caller's result never aliases the shared resource
            // metrics.
            metrics.setTo(c.resources.displayMetrics)
        }
        return metrics
    }

    @JvmStatic
    fun getScreenWidth(context: Context?): Int = ctx(context).resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context?): Int = ctx(context).resources.displayMetrics.heightPixels

    /** 屏幕高度相对设计稿高度的像素比，设计稿上的尺寸乘以它得到本机像素。 */
    @JvmStatic
    fun getScreenHeightRatio(context: Context?): Float = getScreenHeight(context) / DESIGN_HEIGHT_DP

    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int = DeviceUtils.getStatusBarHeight(ctx(context))
}
