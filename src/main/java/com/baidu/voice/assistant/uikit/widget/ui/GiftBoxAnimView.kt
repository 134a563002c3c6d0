/*
 * A custom View that animates a gift box: a background spins, light spots drift outward, the box
 * and lid wobble, the box squashes, then the lid lifts away while the box fades out. A worker
 * thread advances a state machine held in animFlag every 16 ms, mutating shared fields such as
 * rotateStep, boxTransY and the pivot, then calls postInvalidate. onDraw reads those fields and
 * appends post-transforms to matrices that persist between frames, so every frame compounds on the
 * previous one. onSizeChanged places the matrices, onAttachedToWindow starts the thread, and
 * onDetachedFromWindow stops it.
 */
package com.baidu.voice.assistant.uikit.widget.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.baidu.voice.assistant.uikit.R

/**
 * Takes an AttributeSet so the view can be inflated from XML; everything is set up in init, before
 * any size is known.
 */
class GiftBoxAnimView(private val mContext: Context, attrs: AttributeSet?) : View(mContext, attrs) {

    /**
     * Each bitmap comes from a drawable cast to BitmapDrawable, so a drawable resource of any
     * other type throws ClassCastException in init.
     */
    private lateinit var mBoxCoverBitmap: Bitmap
    private lateinit var mBoxBitmap: Bitmap
    private lateinit var mBackgroundBitmap: Bitmap
    private lateinit var lightSpotBitmap: Bitmap

    private lateinit var mBitmapPaint: Paint
    private lateinit var mPicPaint: Paint
    /**
     * These matrices are never rebuilt per frame; onDraw keeps post-concatenating onto them, and
     * only onSizeChanged resets them with setScale.
     */
    private lateinit var backMatrix: Matrix
    private lateinit var boxMatrix: Matrix
    private lateinit var boxCoverMatrix: Matrix
    private lateinit var mDrawFilter: PaintFlagsDrawFilter

    /**
     * Parallel lists: index i in both describes the same light spot, so they must be cleared and
     * filled together.
     */
    private lateinit var lightSpotMatrixList: MutableList<Matrix>
    private lateinit var lightSpotAngleList: MutableList<Double>

    private var mTotalWidth: Int = 0
    private var mTotalHeight: Int = 0
    private var backCenterY: Float = 0F
    /**
     * Cumulative lid angle, tracked only by the thread to decide state changes; onDraw rotates by
     * rotateStep per frame, not by this value.
     */
    private var rotationAngle: Float = 0F
    /**
     * Pivot for the lid rotation; the thread moves it between the lid's left edge, right edge and
     * other points as the states change.
     */
    private var rotateX: Float = 0F
    private var rotateY: Float = 0F

    private var coverTransX: Float = 0F
    private var coverTransY: Float = 0F

    private var boxSeam: Float = 0F
    private var boxLeftSeam: Float = 0F
    private var box2BackY: Float = 0F

    private var backTransY: Float = dip2px(150f)
    private var boxRealWidth: Float = dip2px(134f)
    private var boxRealHeight: Float = dip2px(110f)
    private var coverEndTransY: Float = -dip2px(34f)
    /**
     * Per-frame vertical nudge of the box; its sign flips at most transitions, so the box bobs up
     * and down.
     */
    private var boxTransY: Float = -1F
    private var backEndTransY: Float = -dip2px(3.5f)

    private val BOX_ALPHA = 255
    private var boxAlpha = BOX_ALPHA

    @Volatile
    private var isStopAnimThread = false

    /**
     * Animation state 0..9, written by the worker thread and read by onDraw on the UI thread.
     */
    @Volatile
    private var animFlag: Int = 0
    /**
     * Degrees added to the lid per tick; its sign flips at the turning points.
     */
    private var rotateStep: Float = -0.7f

    private var backRotateStep: Float = 2f

    /**
     * The loop in run() exits once execThread no longer refers to its own thread, so replacing
     * this field retires an older thread.
     */
    @Volatile
    private var execThread: Thread? = null
    /**
     * Tick counter for the timed states 7 and 8; it is reset to 0 when each of them ends.
     */
    private var execFrame: Int = 0

    companion object {

        /**
         * Sleep per tick in ms, roughly 60 ticks a second.
         */
        private const val ANIM_INTERVAL = 16L
    }

    init {

        boxSeam = dip2px(63f)
        boxLeftSeam = dip2px(2f)
        box2BackY = -dip2px(27f)

        // initBitmap must come before initMatrix, because the matrix scales divide by the cover
        // bitmap's size.
        initPaint()
        initBitmap()
        initMatrix()

        mDrawFilter = PaintFlagsDrawFilter(android.graphics.Paint.ANTI_ALIAS_FLAG, android.graphics.Paint.DITHER_FLAG)
        // The thread is only created here; it starts in onAttachedToWindow.
        initAnimThread()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        isStopAnimThread = false
        // A Thread can be started only once, so a thread that has already run is replaced.
        // animFlag is not reset, so a reattached view resumes from its current state.
        if (execThread?.state != Thread.State.NEW) {
            initAnimThread()
        }
        execThread?.start()
    }

    override fun onDetachedFromWindow() {
        // The loop sees this flag at its next check and exits after finishing its current tick.
        isStopAnimThread = true
        super.onDetachedFromWindow()
    }

    private fun initPaint() {
        mBitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        mBitmapPaint.isDither = true
        mBitmapPaint.isFilterBitmap = true

        mPicPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPicPaint.isDither = true
        mPicPaint.color = Color.RED
    }

    private fun initBitmap() {
        mBoxCoverBitmap = (ContextCompat.getDrawable(mContext, R.drawable.ic_box_cover) as BitmapDrawable).bitmap
        mBoxBitmap = (ContextCompat.getDrawable(mContext, R.drawable.ic_box) as BitmapDrawable).bitmap
        mBackgroundBitmap = (ContextCompat.getDrawable(mContext, R.drawable.ic_box_background) as BitmapDrawable).bitmap
        lightSpotBitmap = (ContextCompat.getDrawable(mContext, R.drawable.ic_light_spot) as BitmapDrawable).bitmap
    }

    private fun initMatrix() {
        // The box matrix also uses the cover bitmap's size. Example: at density 2, dip2px(134) is
        // 268.5, so a cover 268 px wide scales by about 1.002.
        val coverScaleX: Float = boxRealWidth / mBoxCoverBitmap.width.toFloat()
        val coverScaleY: Float = boxRealHeight / mBoxCoverBitmap.height.toFloat()

        boxCoverMatrix = Matrix()
        boxCoverMatrix.setScale(coverScaleX, coverScaleY)

        boxMatrix = Matrix()
        boxMatrix.setScale(coverScaleX, coverScaleY)

        backMatrix = Matrix()

        lightSpotMatrixList = ArrayList()
        lightSpotAngleList = ArrayList()
    }

    private fun initAnimThread() {

        execThread = object : Thread() {

            override fun run() {
                while (!isStopAnimThread && execThread === this) {

                    when (animFlag) {
                        // State 0 tilts the lid by -0.7 per tick until it reaches -10, which takes
                        // 15 ticks (-10.5), about 240 ms.
                        0 -> {
                            rotationAngle += rotateStep
                            if (rotationAngle <= -10) {
                                rotateStep = -rotateStep
                                boxTransY = -boxTransY
                                animFlag++
                            }
                        }
                        // State 1 swings back to 0, then moves the pivot to the lid's right edge
                        // for the opposite tilt.
                        1 -> {
                            rotationAngle += rotateStep
                            if (rotationAngle >= 0) {

                                rotateX = mTotalWidth / 2f - boxRealWidth / 2 + boxLeftSeam + boxRealWidth

                                boxTransY = -boxTransY
                                animFlag++
                            }
                        }
                        // State 2 tilts to +10 and reverses.
                        2 -> {
                            rotationAngle += rotateStep
                            if (rotationAngle >= 10) {
                                rotateStep = -rotateStep
                                boxTransY = -boxTransY
                                animFlag++
                            }
                        }
                        // State 3 returns to 0 and puts the pivot back on the left edge;
                        // coverTransY of -1 lifts the lid 1 px per frame during state 4.
                        3 -> {
                            rotationAngle += rotateStep
                            if (rotationAngle <= 0) {
                                rotateX = mTotalWidth / 2f - boxRealWidth / 2 + boxLeftSeam
                                boxTransY = -boxTransY
                                coverTransY = -1F
                                animFlag++
                            }
                        }
                        // State 4 tilts to -15, then resets the angle and switches to 2-degree
                        // steps around a moved pivot.
                        4 -> {
                            rotationAngle += rotateStep
                            if (rotationAngle <= -15) {
                                animFlag++
                                rotateX += boxRealWidth / 2
                                rotateY -= boxRealHeight / 2
                                rotateStep = 2f

                                rotationAngle = 0F
                                coverTransX = dip2px(0.6f)
                                coverTransY = 0.1F
                                boxTransY = -0.5F
                            }
                        }
                        // State 5 reaches 30 after 15 ticks of +2, then goes back to -0.7 steps
                        // and stops the lid drift.
                        5 -> {
                            rotationAngle += rotateStep
                            if (rotationAngle >= 30) {
                                rotateX += boxRealWidth / 2
                                rotateY += boxRealHeight / 2 - dip2px(50f)
                                animFlag++
                                rotateStep = -0.7f
                                coverTransX = 0F
                                coverTransY = 0F
                                boxTransY = 1F
                            }
                        }
                        // State 6 swings from 30 back down to 15, which takes about 22 ticks.
                        6 -> {
                            rotationAngle += rotateStep
                            if (rotationAngle <= 15) {
                                boxTransY = -boxTransY
                                animFlag++
                            }
                        }
                        // State 7 lasts 31 ticks (execFrame must exceed 30). onStartOpen is then
                        // called on this worker thread, not the UI thread.
                        7 -> {
                            execFrame++
                            if (execFrame > 30) {
                                execFrame = 0
                                animFlag++

                                if (listener != null) {
                                    listener!!.onStartOpen()
                                }
                            }

                        }
                        // State 8 lowers the alpha by 12 per tick: after 21 ticks it is 255 - 252
                        // = 3, and the state becomes 9, which the else branch leaves idle. The
                        // loop keeps invalidating until the view is detached.
                        8 -> {
                            execFrame++
                            boxAlpha -= 12
                            if (execFrame > 20) {
                                execFrame = 0
                                animFlag++
                            }
                            if (boxAlpha < 0) {
                                boxAlpha = 0
                            }
                        }

                        else -> {
                        }
                    }

                    // An interrupt is swallowed, and the loop simply goes on.
                    try {
                        sleep(ANIM_INTERVAL)
                    } catch (e: InterruptedException) {
                    }

                    // The redraw is posted from this worker thread, so onDraw runs on the UI
                    // thread.
                    postInvalidate()
                }
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        mTotalWidth = w
        mTotalHeight = h

        // The background is centered 30 dp above the middle of the view.
        backCenterY = h / 2F - dip2px(30f)

        // The background is scaled to fill the width. Example: a 1080 px view and a 540 px square
        // bitmap give a scale of 2, so backTransY = backCenterY - 540.
        val backScale = mTotalWidth.toFloat() / mBackgroundBitmap.width.toFloat()
        backTransY = backCenterY - mBackgroundBitmap.height * backScale / 2f
        // setScale drops the rotation that onDraw has accumulated.
        backMatrix.setScale(backScale, backScale)
        backMatrix.postTranslate(0f, backTransY)

        // These translations are appended after the same scale as set in initMatrix.
        boxMatrix.setScale(boxRealWidth / mBoxCoverBitmap.width.toFloat(), boxRealHeight / mBoxCoverBitmap.height.toFloat())
        boxCoverMatrix.setScale(boxRealWidth / mBoxCoverBitmap.width.toFloat(), boxRealHeight / mBoxCoverBitmap.height.toFloat())
        boxMatrix.postTranslate(mTotalWidth / 2f - boxRealWidth / 2, backCenterY + box2BackY)
        // The lid's top is set so that the lid overlaps the box by boxSeam, shifted right by
        // boxLeftSeam.
        boxCoverMatrix.postTranslate(mTotalWidth / 2f - boxRealWidth / 2 + boxLeftSeam, boxSeam + backCenterY - boxRealHeight + box2BackY)

        rotateX = mTotalWidth / 2f - boxRealWidth / 2 + boxLeftSeam
        rotateY = boxSeam + backCenterY + box2BackY - dip2px(23f)

        lightSpotMatrixList.clear()
        lightSpotAngleList.clear()
        // Creates 16 spots, each with a random scale between 0.2 and 1.0 and a random angle.
        for (i in 0..15) {
            val spotMatrix = Matrix()

            val spotScale = (0.2f + 0.8 * Math.random()).toFloat()
            spotMatrix.setScale(spotScale, spotScale)
            lightSpotMatrixList.add(spotMatrix)

            val angle = Math.random() * 360
            lightSpotAngleList.add(angle)
            val totalSize = 350.0

            // The offsets take the signs of sin and cos of the same angle that onDraw uses for the
            // drift, so each spot moves away from the center on both axes. Each offset is at most
            // 350 px.
            val pSize = (Math.sin(angle) * Math.random() * totalSize).toFloat()
            val pY = (Math.cos(angle) * Math.random() * totalSize).toFloat() + backCenterY

            spotMatrix.postTranslate(mTotalWidth / 2f + pSize, pY)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawFilter = mDrawFilter
        canvas.drawColor(Color.TRANSPARENT)

        // Drawing goes into an offscreen layer, which restoreToCount composites at the end.
        val saveCount = canvas.saveLayer(0f, 0f, mTotalWidth.toFloat(), mTotalHeight.toFloat(), null)

        // The background rotates 2 degrees per drawn frame, not per thread tick, around its
        // current center.
        backMatrix.postRotate(backRotateStep, mTotalWidth / 2f, backCenterY)
        canvas.drawBitmap(mBackgroundBitmap, backMatrix, mBitmapPaint)

        // Spots are drawn through state 7 and move 1.5 px per frame along their angle.
        if (animFlag < 8) {
            for (i in 0 until lightSpotMatrixList.size) {
                val spotMatrix = lightSpotMatrixList[i]
                val angle = lightSpotAngleList[i]

                spotMatrix.postTranslate(Math.sin(angle).toFloat() * 1.5f, Math.cos(angle).toFloat() * 1.5f)
                canvas.drawBitmap(lightSpotBitmap, spotMatrix, mBitmapPaint)
            }
        }

        // In states 0–6 the lid turns by rotateStep each frame. This matches the thread's
        // rotationAngle only when there is one draw per tick.
        if (animFlag < 7) {

            boxCoverMatrix.postRotate(rotateStep, rotateX, rotateY)
            boxCoverMatrix.postTranslate(coverTransX, coverTransY)
            boxMatrix.postTranslate(0F, boxTransY)

            canvas.drawBitmap(mBoxBitmap, boxMatrix, mBitmapPaint)
            canvas.drawBitmap(mBoxCoverBitmap, boxCoverMatrix, mBitmapPaint)
        } else if (animFlag == 7) {

            // The squash compounds each frame. After 31 frames the width is about 1.167 times and
            // the height about 0.856 times the starting size, while the lid sinks 3 px per frame.
            boxMatrix.postScale(1.005f, 0.995f, mTotalWidth / 2f, boxSeam + backCenterY + boxRealHeight)
            boxCoverMatrix.postScale(1.005f, 0.995f, mTotalWidth / 2f, boxSeam + backCenterY + box2BackY)

            boxCoverMatrix.postTranslate(0F, 3F)

            canvas.drawBitmap(mBoxBitmap, boxMatrix, mBitmapPaint)
            canvas.drawBitmap(mBoxCoverBitmap, boxCoverMatrix, mBitmapPaint)
        } else if (animFlag == 8) {
            // In state 8 the lid rises 34 dp and the background 3.5 dp per frame. backCenterY
            // follows, so the background's rotation pivot stays on its center.
            boxCoverMatrix.postTranslate(0F, coverEndTransY)
            backMatrix.postTranslate(0F, backEndTransY)
            backCenterY = backCenterY + backEndTransY

            // Only the box fades; the alpha goes back to 255 so the lid and the next frame's
            // background draw opaque.
            mBitmapPaint.alpha = boxAlpha
            canvas.drawBitmap(mBoxBitmap, boxMatrix, mBitmapPaint)
            mBitmapPaint.alpha = 255
            canvas.drawBitmap(mBoxCoverBitmap, boxCoverMatrix, mBitmapPaint)
        }

        canvas.restoreToCount(saveCount)

    }

    /**
     * Adds a 0.5 rounding offset but returns a Float without truncating, so at density 3, 150 dp
     * gives 450.5.
     */
    fun dip2px(dpValue: Float): Float {
        val scale = mContext.resources.displayMetrics.density
        return dpValue * scale + 0.5f
    }

    interface GiftOpenListener {
        fun onStartOpen()
    }

    private var listener: GiftOpenListener? = null

    /**
     * Holds a single listener; each call replaces the previous one.
     */
    fun setGiftOpenListener(listener: GiftOpenListener) {
        this.listener = listener
    }
}
