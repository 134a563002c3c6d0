/*
 * Returns 0 outside progress 0.31–0.69, rising linearly to about 1 at 0.5 and falling back.
 */
package com.baidu.voice.assistant.ui.signin.controler

import android.view.animation.Interpolator

/**
 * 跑马灯动画的插值器，构建停顿效果
 */
class CarouselInterpolator : Interpolator {
  /**
   * Input 0.4 gives 0.09 × 5.26 ≈ 0.47.
   */
  override fun getInterpolation(input: Float): Float =
    if (input < 0.31) 0f
    else if (input > 0.69) 0f
    else if (input < 0.5) (input - 0.31f) * 5.26f
    else 1 - (input - 0.5f) * 5.26f
}
