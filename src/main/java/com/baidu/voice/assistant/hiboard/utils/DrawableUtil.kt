package com.baidu.voice.assistant.hiboard.utils

import android.graphics.drawable.GradientDrawable

object DrawableUtil {

    fun createGradientDrawable(orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
                               solidColors: IntArray, strokeWidth: Int = 0, strokeColor: Int = 0): GradientDrawable {
        // The colors are blended along the orientation, which defaults to left to right.
        val drawable = GradientDrawable(
            orientation,
            solidColors
        )
        // With a zero or negative width, strokeColor is ignored and no border is drawn.
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor)
        }
        return drawable
    }
}
