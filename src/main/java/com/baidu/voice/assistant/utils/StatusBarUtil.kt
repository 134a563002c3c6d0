/*
 * Paints a status-bar-high color band in a view's overlay and switches the status bar icons
 * between dark and light. The drawable is kept in a view tag, so remove can find what add placed.
 * The band's height and width are fixed when it is added.
 */
package com.baidu.voice.assistant.utils

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View

/**
 * 沉浸式状态栏：在内容视图顶部画一条状态栏高度的色块，切换状态栏图标深浅色。
 */
object StatusBarUtil {

    /** 画在视图 overlay 顶部、高度等于状态栏的纯色块。 */
    class StatusBarDrawable(private val height: Int, var color: Int) : Drawable() {
        private val paint = Paint()

        /**
         * The color is applied to the paint on each draw, so changing color takes effect on the
         * next redraw.
         */
        override fun draw(canvas: Canvas) {
            paint.color = color
            // The band's width follows the bounds, but its height is always the status bar height,
            // whatever the bounds height.
            canvas.drawRect(0f, 0f, bounds.width().toFloat(), height.toFloat(), paint)
        }

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        @Suppress("OVERRIDE_DEPRECATION")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int = DeviceUtils.getStatusBarHeight(context)

    @JvmStatic
    fun addStatusBarDrawableToView(view: View, color: Int): StatusBarDrawable {
        val drawable = StatusBarDrawable(getStatusBarHeight(view.context), color)
        // Taking the larger of the view width and the screen width still covers the full width
        // when the view has not been laid out yet and its width is 0.
        drawable.setBounds(0, 0, maxOf(view.width, view.resources.displayMetrics.widthPixels), getStatusBarHeight(view.context))
        view.overlay.add(drawable)
        // The tag is what removeStatusBarDrawableFromView looks up. Calling add twice keeps only
        // the newer drawable in the tag, while both stay in the overlay.
        view.setTag(com.baidu.voice.assistant.R.id.status_bar_drawable, drawable)
        return drawable
    }

    @JvmStatic
    fun removeStatusBarDrawableFromView(view: View) {
        // A view with no band added leaves the method with nothing to do.
        val drawable = view.getTag(com.baidu.voice.assistant.R.id.status_bar_drawable) as? Drawable ?: return
        view.overlay.remove(drawable)
        view.setTag(com.baidu.voice.assistant.R.id.status_bar_drawable, null)
    }

    /** light 为 true 时状态栏图标、文字为深色（适合浅色背景）。 */
    @JvmStatic
    fun setStatusBarLightMode(activity: Activity?, light: Boolean) {
        val decor = activity?.window?.decorView ?: return
        // Light status bar icons need API 23 (M), so on older systems nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The current flags are read and only the light-status-bar bit is changed, so other
            // system UI flags survive.
            val flags = decor.systemUiVisibility
            decor.systemUiVisibility = if (light) {
                flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }
}
