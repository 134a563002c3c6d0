/*
 * Counts favor taps in one counter shared by every caller: each call reports the running total at
 * once, then reports the final total after 3000 ms without further calls, and resets to zero.
 */
package com.baidu.voice.assistant.uikit.favor

import android.os.Handler
import android.os.Looper

object FavorUtil {

    private var timer = Handler(Looper.getMainLooper())

    /**
     * 多次喜欢累加回调
     *
     * @param callback 最终喜欢次数回调
     * @param callback2 当前喜欢次数回调（用于改变喜欢数量）
     */
    fun favorCount(callback: ((count: Int) -> Unit), callback2: ((count: Int) -> Unit)) {
        callback2(++favorCount)
        // Drops any pending final report, so only the last call's report fires: three calls within
        // 3 s give 1, 2, 3 now and 3 later.
        timer.removeCallbacksAndMessages(null)
        timer.postDelayed({
            callback(favorCount)
            favorCount = 0
        }, CALLBACK_DELAY_TIME)
    }

    private var favorCount = 0
    const val CALLBACK_DELAY_TIME = 3000L

}
