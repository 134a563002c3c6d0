/*
 * Draws five faint filled stars and paints gold over them up to the score. When the score calls
 * for it, the last lit star is clipped to its left half.
 */
package com.baidu.voice.assistant.hiboard.cards.smartcard.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * Five stars for the constellation score: setLightStar takes the score out of 100 and lights one
 * star per 20 points (half a star for the 10 between).
 */
class StarScoreView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val starCount = 5
    private var lightHalves = 0
    private val size = 14f * resources.displayMetrics.density
    private val gap = 4f * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setLightStar(score: Int) {
        // The score is clamped to 0–100 and counted in half stars. For example, 75 gives 7 halves:
        // three full stars and half of the fourth.
        lightHalves = (score.coerceIn(0, 100) / 10)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = (starCount * size + (starCount - 1) * gap).toInt()
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(size.toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (i in 0 until starCount) {
            val left = i * (size + gap)
            val path = star(left, size)
            paint.color = 0x33000000
            canvas.drawPath(path, paint)
            // Halves left for this star, from 0 to 2. With 7 halves, star index 3 gets 7 - 6 = 1
            // and is clipped to half its width.
            val lit = (lightHalves - i * 2).coerceIn(0, 2)
            if (lit > 0) {
                paint.color = Color.parseColor("#FFFFB300")
                canvas.save()
                canvas.clipRect(left, 0f, left + size * lit / 2, size)
                canvas.drawPath(path, paint)
                canvas.restore()
            }
        }
    }

    /**
     * Builds a ten-point star path centred in an s-by-s cell. Even points lie on the outer radius
     * s/2 and odd points on the inner radius s/5, starting straight up and stepping 36 degrees
     * each time.
     */
    private fun star(left: Float, s: Float): Path {
        val path = Path()
        for (k in 0 until 10) {
            val r = if (k % 2 == 0) s / 2 else s / 5
            val a = Math.PI / 2 + k * Math.PI / 5
            val x = left + s / 2 + (r * Math.cos(a)).toFloat()
            val y = s / 2 - (r * Math.sin(a)).toFloat()
            if (k == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        path.close()
        return path
    }
}
