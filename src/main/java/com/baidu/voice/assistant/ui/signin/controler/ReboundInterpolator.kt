/*
 * Rises linearly to 1 at half progress, then falls back to 0 at the end.
 */
package com.baidu.voice.assistant.ui.signin.controler

import android.view.animation.Interpolator

/**
 * 用于模拟弹簧回弹效果的插值器
 */
class ReboundInterpolator : Interpolator {
  /**
   * Input 0.75 gives 1 − 0.25 × 2 = 0.5.
   */
  override fun getInterpolation(input: Float): Float =
    if (input < 0.5) input * 2
    else 1 - (input - 0.5f) * 2
}
