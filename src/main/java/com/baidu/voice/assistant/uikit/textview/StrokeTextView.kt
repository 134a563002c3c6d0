/*
 * Draws text with an outline by painting it twice: first as a stroke in the outline color, then as
 * a fill in the saved text color. XML attributes or the setters choose the stroke color, width,
 * blur radii and mode. Prebuilt BlurMaskFilters can soften the outline outward or the fill inward.
 * drawStroke saves the text color and fake-bold flag in fields that drawText then restores, so
 * each pair of passes must run in that order. Every color change writes both TextView's current
 * text color, by reflection, and the paint.
 */
package com.baidu.voice.assistant.uikit.textview

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.BlurMaskFilter.Blur
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.uikit.R

import java.lang.reflect.Field

class StrokeTextView @JvmOverloads
        constructor(
            context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var mStrokeColor = NONE
    private var mStrokeWidth = 0
    private var mInnerFilter: BlurMaskFilter? = null
    private var mNormalFilter: BlurMaskFilter? = null
    private var mTextColor = 0
    private var mFakeBold = false
    private var mStrokeType = -1
    // Without attributes every field keeps its initializer, so mStrokeType stays NONE and onDraw
    // draws plainly; with attributes, a missing stroke_type also yields NONE.
    private fun init(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView)
            mStrokeColor = array.getColor(R.styleable.StrokeTextView_stroke_color, NONE)
            // The outer radius doubles as the stroke width in pixels and defaults to 3 when the
            // attribute is absent.
            mStrokeWidth = array.getDimensionPixelSize(R.styleable.StrokeTextView_stroke_outer_radius, 3)
            mStrokeType = array.getInt(R.styleable.StrokeTextView_stroke_type, NONE)
            // This also defaults to 3, so an inner blur filter exists unless the attribute sets 0
            // or less.
            val innerRadius = array.getDimension(R.styleable.StrokeTextView_stroke_inner_radius, 3F)
            if (innerRadius > 0) {
                mInnerFilter = BlurMaskFilter(innerRadius, Blur.INNER)
            }
            if (mStrokeWidth > 0) {
                mNormalFilter = BlurMaskFilter(mStrokeWidth.toFloat(), Blur.NORMAL)
            }
            array.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Any value outside -1..3 reaches the else branch, which logs and falls back to a plain
        // draw.
        when (mStrokeType) {
            STANDARD -> {

                drawStroke(null)
                super.onDraw(canvas)

                drawText(null)
                super.onDraw(canvas)
            }
            BLUR_OUTER -> {
                drawStroke(mNormalFilter)
                super.onDraw(canvas)

                drawText(null)
                super.onDraw(canvas)
            }
            BLUR_INNER -> {
                drawStroke(null)
                super.onDraw(canvas)

                drawText(mInnerFilter)
                super.onDraw(canvas)
            }
            BLUR_ALL -> {
                drawStroke(mNormalFilter)
                super.onDraw(canvas)

                drawText(mInnerFilter)
                super.onDraw(canvas)
            }
            NONE -> super.onDraw(canvas)
            else -> {
                AppLogger.w(TAG, "stroke type is error!")
                super.onDraw(canvas)
            }
        }
    }

    private fun drawStroke(filter: BlurMaskFilter?) {
        // These are saved before the stroke color and bold flag overwrite them, and drawText reads
        // them back.
        mTextColor = currentTextColor
        mFakeBold = paint?.isFakeBoldText ?: false
        paint?.strokeWidth = mStrokeWidth.toFloat()
        paint?.isFakeBoldText = true
        paint?.style = Paint.Style.STROKE
        setColor(mStrokeColor)
        paint?.maskFilter = filter
    }

    private fun drawText(filter: BlurMaskFilter?) {
        setColor(mTextColor)
        paint?.style = Paint.Style.FILL
        paint?.strokeWidth = 0F
        paint?.isFakeBoldText = mFakeBold
        paint?.maskFilter = filter
    }

    /**
     * 通过反射修改TextView当前的文字颜色，并同步设置画笔颜色
     */
    private fun setColor(color: Int) {
        try {
            var field: Field? = null
            // Writing the field, not just paint.color, matters because super.onDraw takes the
            // paint color from the TextView's current text color.
            field = TextView::class.java.getDeclaredField("mCurTextColor")
            field!!.isAccessible = true
            field!!.set(this, color)
            field!!.isAccessible = false
        } catch (e: Exception) {
            AppLogger.e(TAG, e.message)
        }

        paint?.color = color
    }

    fun setStrokeColor(color: Int) {
        mStrokeColor = color
    }

    fun setStrokeOuterRadius(outerRadius: Float) {
        // The width truncates while the blur keeps the fraction, so 2.7 gives a 2 px stroke with a
        // 2.7 blur radius.
        mStrokeWidth = outerRadius.toInt()
        mNormalFilter = if (outerRadius > 0) BlurMaskFilter(outerRadius,
                Blur.NORMAL) else null
    }

    fun setStrokeInnerRadius(innerRadius: Float) {
        mInnerFilter = if (innerRadius > 0) BlurMaskFilter(innerRadius,
                Blur.INNER) else null
    }

    fun setStrokeType(type: Int) {
        mStrokeType = type
    }

    companion object {
        private const val TAG = "StrokeTextView"
        const val NONE = -1
        const val STANDARD = 0
        const val BLUR_OUTER = 1
        const val BLUR_INNER = 2
        const val BLUR_ALL = 3
    }

    // This block sits after the property declarations so their initializers run first and do not
    // overwrite the attribute values that init reads.
    init {
        init(context, attrs)
    }
}
