/*
 * Gives a view press feedback: on touch down it animates to a smaller scale, lower alpha or both,
 * and on release it waits for any unfinished part of that animation, restores full scale and
 * opacity, and only then reports a click if the finger lifted within touch slop of the view. Each
 * effect installs its own touch listener, so applying one replaces the view's previous listener. A
 * per-effect view tag holds "true" while a press is running, and the listener ignores a new down
 * until the restore animation ends or a cancel arrives. The lambda overloads wrap a block in
 * ClickEffectCallback and delegate to the callback overloads.
 */
package com.baidu.voice.assistant.utils

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger

const val TAG = "ViewExt"

// As in View.onTouchEvent, a release within the touch slop around the view still counts as inside.
internal fun View.isReleaseInside(event: MotionEvent?): Boolean {
    // Example: with a slop of 16 px and a width of 100, x from -16 up to but not including 116
    // counts as inside; a null event always counts as outside.
    val slop = ViewConfiguration.get(context).scaledTouchSlop
    return event != null && event.x >= -slop && event.x < width + slop && event.y >= -slop && event.y < height + slop
}

/**
 * 设置view监听并且添加点击缩放动画效果
 * scale: 缩放比  duration：动画时长
 */
fun View.addClickScaleEffect(
    callback: ClickEffectCallback,
    scale: Float = 0.9f,
    duration: Long = 100L
) {
    this.setOnTouchListener(object : View.OnTouchListener {

        // Set on each down and read on the matching up; each listener object keeps its own value.
        var downTime: Long = 0L

        override fun onTouch(v: View?, event: MotionEvent?): Boolean {

            // The tag is stored as a string, and toString().toBoolean() is true only for "true" in
            // any letter case, so a missing or "false" tag lets the press through.
            val tag = this@addClickScaleEffect.getTag(R.id.key_click_scale_effect)
            // Returning false declines this down, so a press that lands while the previous restore
            // is still animating starts no second animation.
            if (event?.action == MotionEvent.ACTION_DOWN && tag != null && tag.toString().toBoolean()){
                return false
            }
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    this@addClickScaleEffect.setTag(R.id.key_click_scale_effect, "true")
                    // 记录按下时间戳,抬起时用于补全剩余动画时长
                    downTime = System.currentTimeMillis()
                    // Animates from the view's current values toward the pressed scale over the
                    // full duration.
                    this@addClickScaleEffect.animate().scaleX(scale).scaleY(scale).setDuration(duration).start()
                }
                // A release outside the view restores it without counting as a click.
                MotionEvent.ACTION_UP -> {
                    val currentTimeMillis = System.currentTimeMillis()
                    // 当点击动画时间间隔小于动画时长时,需要补全剩余时长动画的效果
                    var delay = duration - (currentTimeMillis - downTime)
                    delay = if (delay <= 0) 0 else delay
                    AppLogger.d(TAG, " delay : $delay")
                    // Computed now rather than in the posted block, which runs after this event
                    // has been dispatched.
                    val inside = this@addClickScaleEffect.isReleaseInside(event)
                    // A quick tap fires the callback about delay plus duration after the lift, for
                    // example 70 + 100 = 170 ms.
                    this@addClickScaleEffect.postDelayed({
                        this@addClickScaleEffect.animate().scaleX(1f).scaleY(1f).setDuration(duration)
                            .withEndAction {
                                // The tag is cleared only when the restore ends, so a tap during
                                // the restore is ignored.
                                this@addClickScaleEffect.setTag(R.id.key_click_scale_effect, "false")
                                // 回调点击事件
                                if (inside) callback.onViewClickEffectEnd(this@addClickScaleEffect)
                            }.start()
                    }, delay)
                }
                // Cancel restores the view and clears the tag at once, with no callback.
                MotionEvent.ACTION_CANCEL -> {
                    // 恢复原状
                    this@addClickScaleEffect.setTag(R.id.key_click_scale_effect, "false")

                    this@addClickScaleEffect.animate().scaleX(1f).scaleY(1f).setDuration(duration)
                        .start()
                }
                else -> {
                }
            }
            // Every event that gets past the guard is consumed, including moves, so the view's own
            // click handling never sees the gesture and the callback is the only click path.
            return true
        }
    })
}

/**
 * 设置view监听并且添加点击缩放动画效果
 * scale: 缩放比  duration：动画时长
 */
fun View.addClickScaleEffect(
    scale: Float = 0.9f,
    duration: Long = 100L,
    block: ((View) -> Unit)? = null
) {
    // With a null block the animation still runs but nothing is invoked.
    addClickScaleEffect(object : ClickEffectCallback {
        override fun onViewClickEffectEnd(view: View) {
            block?.invoke(view)
        }
    }, scale, duration)
}

/**
 * 设置view监听并且添加点击渐变动画效果
 * alpha: 透明度比
 * duration：动画时长
 */
 fun View.addClickAlphaEffect(
    callback: ClickEffectCallback,
    alpha: Float = 0.9f,
    duration: Long = 100L
) {
    // Same flow as the scale effect, but it changes only alpha and uses a separate tag key, so a
    // stale flag from another effect never blocks this one.
    this.setOnTouchListener(object : View.OnTouchListener {

        // Down timestamp for the remaining-delay calculation on release.
        var downTime: Long = 0L

        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            val tag = this@addClickAlphaEffect.getTag(R.id.key_click_alpha_effect)
            // Ignores a down while the previous press on this effect is still restoring.
            if (event?.action == MotionEvent.ACTION_DOWN && tag != null && tag.toString().toBoolean()){
                return false
            }
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    this@addClickAlphaEffect.setTag(R.id.key_click_alpha_effect, "true")
                    // 记录按下时间戳,抬起时用于补全剩余动画时长
                    downTime = System.currentTimeMillis()
                    // Leaves the scale untouched; only opacity dims.
                    this@addClickAlphaEffect.animate().alpha(alpha).setDuration(duration).start()
                }
                MotionEvent.ACTION_UP -> {
                    val currentTimeMillis = System.currentTimeMillis()
                    // 当点击动画时间间隔小于动画时长时,需要补全剩余时长动画的效果
                    var delay = duration - (currentTimeMillis - downTime)
                    // Clamped so a long press restores immediately rather than passing a negative
                    // delay.
                    delay = if (delay <= 0) 0 else delay
                    AppLogger.d(TAG, " delay : $delay")
                    // Uses the same slop rule as the other effects, so a drag off the view just
                    // restores it.
                    val inside = this@addClickAlphaEffect.isReleaseInside(event)
                    this@addClickAlphaEffect.postDelayed({
                        this@addClickAlphaEffect.animate().alpha(1f).setDuration(duration)
                            .withEndAction {
                                // Clearing the flag before the callback lets the view accept a new
                                // press even if the callback throws or takes a while.
                                this@addClickAlphaEffect.setTag(R.id.key_click_alpha_effect, "false")
                                // 回调点击事件
                                if (inside) callback.onViewClickEffectEnd(this@addClickAlphaEffect)
                            }.start()
                    }, delay)
                }
                MotionEvent.ACTION_CANCEL -> {
                    // 恢复原状
                    this@addClickAlphaEffect.setTag(R.id.key_click_alpha_effect, "false")

                    // Restores opacity with no delay because cancel gives no click.
                    this@addClickAlphaEffect.animate().alpha(1f).setDuration(duration)
                        .start()
                }
                else -> {
                }
            }
            // Consumes every event that passes the guard, as in the scale effect.
            return true
        }
    })
}

/**
 * 设置view监听并且添加点击渐变动画效果
 * alpha: 透明度比
 * duration：动画时长
 */
fun View.addClickAlphaEffect(
    alpha: Float = 0.2f,
    duration: Long = 100L,
    block: ((View) -> Unit)? = null
) {
    // This overload defaults alpha to 0.2, while the callback overload above defaults to 0.9, so
    // the dimming depends on which overload a caller uses.
    addClickAlphaEffect(
        object : ClickEffectCallback {
            override fun onViewClickEffectEnd(view: View) {
                block?.invoke(view)
            }
        },
        alpha,
        duration
    )
}

/**
 * 设置view监听并且添加点击渐变和缩放动画效果
 * scale: 缩放比例
 * alpha: 透明度比
 * duration：动画时长
 */
 fun View.addClickScaleAlphaEffect(
    callback: ClickEffectCallback,
    scale: Float = 0.9f,
    alpha: Float = 0.2f,
    duration: Long = 100L
) {
    // Combines both changes under a third tag key; installing it replaces a scale or alpha
    // listener already on the view.
    this.setOnTouchListener(object : View.OnTouchListener {

        var downTime: Long = 0L

        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            val tag = this@addClickScaleAlphaEffect.getTag(R.id.key_click_scale_alpha_effect)
            if (event?.action == MotionEvent.ACTION_DOWN && tag != null && tag.toString().toBoolean()){
                return false
            }
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    this@addClickScaleAlphaEffect.setTag(R.id.key_click_scale_alpha_effect, "true")
                    // 记录按下时间戳,抬起时用于补全剩余动画时长
                    downTime = System.currentTimeMillis()
                    // Scale and alpha animate together on one property animator, so they share the
                    // same duration and timing.
                    this@addClickScaleAlphaEffect.animate().scaleX(scale).scaleY(scale).alpha(alpha)
                        .setDuration(duration).start()
                }
                MotionEvent.ACTION_UP -> {
                    val currentTimeMillis = System.currentTimeMillis()
                    // 当点击动画时间间隔小于动画时长时,需要补全剩余时长动画的效果
                    var delay = duration - (currentTimeMillis - downTime)
                    delay = if (delay <= 0) 0 else delay
                    AppLogger.d(TAG, " delay : $delay")
                    val inside = this@addClickScaleAlphaEffect.isReleaseInside(event)
                    this@addClickScaleAlphaEffect.postDelayed({
                        // Restores both properties in one animation; the end action fires once for
                        // both.
                        this@addClickScaleAlphaEffect.animate().scaleX(1f).scaleY(1f).alpha(1f)
                            .setDuration(duration).withEndAction {
                                this@addClickScaleAlphaEffect.setTag(
                                    R.id.key_click_scale_alpha_effect,
                                    "false"
                                )
                                // 回调点击事件
                                if (inside) callback.onViewClickEffectEnd(this@addClickScaleAlphaEffect)
                            }.start()
                    }, delay)
                }
                // Cancel resets the flag first and then animates both properties back.
                MotionEvent.ACTION_CANCEL -> {
                    // 恢复原状
                    this@addClickScaleAlphaEffect.setTag(
                        R.id.key_click_scale_alpha_effect,
                        "false"
                    )

                    this@addClickScaleAlphaEffect.animate().scaleX(1f).scaleY(1f)
                        .alpha(1f).setDuration(duration).start()
                }
                else -> {
                }
            }
            return true
        }
    })
}

/**
 * 设置view监听并且添加点击渐变和缩放动画效果
 * scale: 缩放比例
 * alpha: 透明度比
 * duration：动画时长
 */
fun View.addClickScaleAlphaEffect(
    scale: Float = 0.9f,
    alpha: Float = 0.2f,
    duration: Long = 100L,
    block: ((View) -> Unit)? = null
) {
    // Defaults match the callback overload, so only the block differs.
    addClickScaleAlphaEffect(object : ClickEffectCallback {
        override fun onViewClickEffectEnd(view: View) {
            block?.invoke(view)
        }
    }, scale, alpha, duration)
}
