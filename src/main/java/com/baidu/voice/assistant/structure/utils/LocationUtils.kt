package com.baidu.voice.assistant.structure.utils

/**
 * description: 提供Location获取工具
 */
object LocationUtils {

    /**
     * Returns Unit, so callers cannot obtain a location from it.
     */
    fun getLocation() {
        // 目前不做任何处理
    }
}
