/*
 * Stateless helpers that toggle the window's keep-screen-on flag, make hyphen-free lowercase UUID
 * ids, encode booleans as "1"/"0" and cut strings into fixed-size chunks.
 */
package com.baidu.voice.assistant.ui.recommend.play

import android.view.Window
import android.view.WindowManager
import com.baidu.voice.assistant.structure.activity.HostActivity
import java.util.ArrayList
import java.util.UUID

/**
 * @描述：工具类
 */
object PlayUtils {

    /**
     * 屏幕 保持常亮
     */
    fun changeScreenLight(activity: HostActivity, isKeepScrrenLight: Boolean) {
        val window: Window = activity.getWindow()
        if (isKeepScrrenLight) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * 获取唯一的id
     */
    fun getUUID(): String {
        val uuid = UUID.randomUUID().toString()
        // The 36-character UUID form loses its four hyphens, leaving 32 hex digits.
        val withoutSeparator = uuid.replace("-", "")
        return withoutSeparator.toLowerCase()
    }

    /**
     * 布尔值转成String类型
     */
    fun BooleanToStr(booleanValue: Boolean): String {
        return if (booleanValue) {
            PlayConstant.BOOLEAN_TRUE
        } else {
            PlayConstant.BOOLEAN_FALSE
        }
    }

    /**
     * 根据长度屏幕字符串分割
     */
    fun textSplit(text: String, size: Int) : List<String> {
        // Capacity is the rounded-up chunk count, e.g. length 40, size 17 gives 3; size 0 throws
        // here, and empty text yields an empty list.
        val list = ArrayList<String>((text.length + size - 1) / size)
        var start = 0
        while (start < text.length) {
            val end = start + size
            // min clamps the last chunk: those chunks are 0-17, 17-34, 34-40.
            list.add(text.substring(start, Math.min(text.length, end)))
            start = end
        }
        return list
    }

}
