/*
 * Base for views that inflate a layout chosen by the subclass into this frame. Property
 * initializers inflate the layout from getInflate, then init makes the background transparent,
 * makes the view focusable, and calls initView and setAnimation.
 */
package com.baidu.voice.assistant.ui.widget

import android.animation.AnimatorSet
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

abstract class BaseMaskView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var animatorSet: AnimatorSet = AnimatorSet()

    /**
     * Runs during construction, before any subclass properties are initialized.
     */
    private var contentView: View = LayoutInflater.from(context).inflate(getInflate(), this, true)

    init {
        setBackgroundDrawable(ColorDrawable(0))
        isFocusable = true
        initView(contentView)
        setAnimation(animatorSet)
    }

    abstract fun getInflate(): Int

    abstract fun initView(rootView: View?)

    abstract fun setAnimation(animatorSet: AnimatorSet?)
}
