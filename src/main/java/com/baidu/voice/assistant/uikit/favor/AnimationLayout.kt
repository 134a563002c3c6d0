/*
 * Base for layouts that float images along curves. It records its own size in onSizeChanged and
 * reads a picture resource's size without decoding its pixels. It keeps a Random and an image view
 * pool for subclasses, and builds cubic Bézier evaluators for animators. mViewWidth and
 * mViewHeight stay 0 until the first size change.
 */
package com.baidu.voice.assistant.uikit.favor

import android.animation.TypeEvaluator
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.util.AttributeSet
import android.widget.FrameLayout
import java.util.Random

/**
 * 飘心动画的容器：记录自身与图片尺寸，提供随机数、图片池和三阶贝塞尔路径。
 */
abstract class AnimationLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IAnimationLayout {

    protected val mRandom = Random()
    protected val mPool: ImageViewPool = ImageViewPool(context).also {
        // The pool is filled at construction with ImageViewPool.IMAGE_POOL_SIZE entries.
        it.create(ImageViewPool.IMAGE_POOL_SIZE, false)
    }
    protected var mViewWidth = 0
    protected var mViewHeight = 0
    protected var mPicWidth = 0f
    protected var mPicHeight = 0f
    protected var mEvaluatorRecord: EvaluatorRecord? = EvaluatorRecord()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mViewWidth = w
        mViewHeight = h
    }

    /** 读出图片资源的原始宽高，作为飘出图片的大小。 */
    protected fun getPictureInfo(resId: Int) {
        // inJustDecodeBounds fills only outWidth and outHeight, without allocating a bitmap.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeResource(resources, resId, options)
        // Clamped to at least 1, since a failed decode leaves the size at -1.
        mPicWidth = options.outWidth.toFloat().coerceAtLeast(1f)
        mPicHeight = options.outHeight.toFloat().coerceAtLeast(1f)
    }

    /** 按两个控制点生成三阶贝塞尔路径。 */
    class EvaluatorRecord {
        fun getCurrentPath(control1: PointF, control2: PointF): TypeEvaluator<PointF> =
                TypeEvaluator { t, start, end ->
                    val u = 1 - t
                    // B(t) = u³·start + 3tu²·control1 + 3t²u·control2 + t³·end, where u = 1 − t. t
                    // 0 gives start and t 1 gives end. At t 0.5 the four points are weighted 1/8,
                    // 3/8, 3/8 and 1/8.
                    PointF(
                            start.x * u * u * u + 3 * control1.x * t * u * u + 3 * control2.x * t * t * u + end.x * t * t * t,
                            start.y * u * u * u + 3 * control1.y * t * u * u + 3 * control2.y * t * t * u + end.y * t * t * t
                    )
                }
    }
}
