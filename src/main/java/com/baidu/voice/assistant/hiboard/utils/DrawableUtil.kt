/*
 * Builds a GradientDrawable from the given colors and orientation, and adds a border only when the
 * requested stroke width is positive.
 */
package com.baidu.voice.assistant.hiboard.utils

import android.graphics.drawable.GradientDrawable

object DrawableUtil {

    fun createGradientDrawable(orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
                               colors: IntArray, strokeWidth: Number = 0, strokeColor: Int = 0): GradientDrawable {
        val drawable = GradientDrawable(
            orientation,
            colors
        )
        // toInt() truncates the Number, so 0.5 becomes 0 and no stroke is drawn.
        if (strokeWidth.toInt() > 0) {
            drawable.setStroke(strokeWidth.toInt(), strokeColor)
        }
        return drawable
    }
}
