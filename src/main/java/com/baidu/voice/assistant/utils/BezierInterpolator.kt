/*
 * Applies a cubic Bézier timing curve from (0,0) to (1,1) by delegating to PathInterpolatorCompat.
 */
package com.baidu.voice.assistant.utils

import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat

/**
 * 三次贝塞尔插值器，控制点 (x1, y1)、(x2, y2)，与 CSS cubic-bezier 相同。
 */
class BezierInterpolator(x1: Float, y1: Float, x2: Float, y2: Float) : Interpolator {
    /**
     * The path is built once, so each getInterpolation call is only a lookup.
     */
    private val delegate: Interpolator = PathInterpolatorCompat.create(x1, y1, x2, y2)

    override fun getInterpolation(input: Float): Float = delegate.getInterpolation(input)
}
