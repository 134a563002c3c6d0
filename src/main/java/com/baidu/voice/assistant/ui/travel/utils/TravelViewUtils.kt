/*
 * Gives a view a press-and-release scale effect with click and long-press reporting. On touch down
 * the view shrinks to 0.9 over 100 ms, and a long-press check is posted to run after 200 ms. On
 * up, the view waits out whatever remains of the shrink, scales back, and then reports the click
 * end. On cancel it restores at once. A view tag under key_click_scale_effect reads "true" from
 * down until the restore finishes, and new downs are refused while it does.
 */
package com.baidu.voice.assistant.ui.travel.utils

import android.view.MotionEvent
import android.view.View
import androidx.core.view.ViewCompat
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.utils.isReleaseInside

/**
 * 通用的View点击处理相关方法类
 */
object TravelViewUtils {

    const val TAG = "TravelViewUtils"

    /**
     * 长点击判断时间，当按下的时间超过了该时间即认为是长点击
     * 否则为短点击事件
     */
    const val LONG_CLICK_TIME = 200L

    /**
     * 为视图增加按压和取消按压效果
     *
     * @param view 需要增加按压效果的视图
     * @param callback 增加按压效果监听回调，在合适的时机给出
     * 属于视图点击效果的时机
     */
    fun addClickScaleEffect(view: View, callback: TravelClickEffectCallback) {
        // The object is both the touch listener and the Runnable, so postDelayed(this) and
        // removeCallbacks(this) refer to the same pending long-press check.
        view.setOnTouchListener(object : View.OnTouchListener, Runnable {
            val scale = 0.9F
            val duration = 100L
            // Set on each down and read on up to work out how much of the shrink animation is
            // still running.
            var downTime = 0L

            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // 如果当前存在按下的标志则不允许再次按下
                val key = view.getTag(R.id.key_click_scale_effect)
                // A new down while the tag still reads "true" returns false, leaving the event to
                // the view's own handling; this happens when the previous restore has not ended.
                if (event != null && event.action == MotionEvent.ACTION_DOWN
                    && key != null
                    && key.toString().toBoolean()
                ) {
                    return false
                }
                AppLogger.d(TAG, "action :" + event?.action)
                // 按下时缩放至0.9
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // 标记为按下状态
                        view.setTag(R.id.key_click_scale_effect, "true")
                        // 记录按下时间
                        downTime = System.currentTimeMillis()
                        view.animate().scaleX(scale).scaleY(scale).setDuration(duration).start()
                        // If neither up nor cancel removes it within 200 ms, run() reports a long
                        // press.
                        view.postDelayed(this, LONG_CLICK_TIME)
                    }
                    MotionEvent.ACTION_UP -> {
                        val now = System.currentTimeMillis()
                        // Example: an up 40 ms after down waits 100 − 40 = 60 ms, so the restore
                        // starts as the shrink ends. An up 150 ms after down gives −50, which is
                        // clamped to 0.
                        var time = duration - (now - downTime)
                        if (time <= 0L) {
                            time = 0L
                        }
                        AppLogger.d(TAG, " delay : $time")
                        // A release outside the view restores it without counting as a click.
                        val inside = view.isReleaseInside(event)
                        // 等待按下动画的剩余时间后恢复
                        view.postDelayed({
                            view.animate().scaleX(1f).scaleY(1f).setDuration(duration)
                                .withEndAction { // 回调点击效果已经结束
                                    // The tag is cleared only once the view is back at full size,
                                    // so presses stay blocked for the whole restore.
                                    view.setTag(R.id.key_click_scale_effect, "false")
                                    if (inside) callback.onViewClickEffectEnd(view)
                                }.start()
                        }, time)
                        // 回调该视图不是长按事件
                        callback.onViewLongPressed(view, false)
                        // Removing the pending check means a release before 200 ms never reports a
                        // long press. After 200 ms, false is still sent here, following the
                        // earlier true.
                        view.removeCallbacks(this)
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        // Cancel clears the tag immediately and never calls onViewClickEffectEnd.
                        view.setTag(R.id.key_click_scale_effect, "false")
                        // 手指滑出控件，恢复，回调该事件按下事件无效
                        ViewCompat.animate(view).scaleX(1f).scaleY(1f).setDuration(duration).start()
                        // 回调该视图不是长按事件
                        callback.onViewLongPressed(view, false)
                        view.removeCallbacks(this)
                    }
                }
                // Every event that gets past the down check is consumed, including moves.
                return true
            }

            override fun run() {
                // 回调该事件为长按事件
                callback.onViewLongPressed(view, true)
            }
        })
    }

}
