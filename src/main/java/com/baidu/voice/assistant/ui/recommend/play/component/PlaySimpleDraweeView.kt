/*
 * Fresco SimpleDraweeView subclass that switches on anti-aliasing and bitmap filtering for every
 * paint used in its drawing, and otherwise draws like its parent.
 */
package com.baidu.voice.assistant.ui.recommend.play.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.util.AttributeSet
import com.facebook.drawee.view.SimpleDraweeView

class PlaySimpleDraweeView : SimpleDraweeView {
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context) : this(context, null)

    //draw之前将视图的画布设置成抗锯齿
    override fun draw(canvas: Canvas?) {
        // A clear mask of 0 removes no flags and adds both set flags. Nothing resets the filter
        // afterwards, so it stays on the canvas.
        canvas?.drawFilter = (PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
        super.draw(canvas)
    }
}
