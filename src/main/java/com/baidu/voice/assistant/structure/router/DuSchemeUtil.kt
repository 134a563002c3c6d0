/*
 * Reads the from and back_flow values out of a resolved DuScheme's JSON params.
 */
package com.baidu.voice.assistant.structure.router

import java.net.URLDecoder

object DuSchemeUtil {

    const val FROM = "from"

    // 表示从百度app过来的，主要是统计作用
    const val FROM_BD = "baiduapp"

    // 回流，并自动再次执行的
    const val BACK_FLOW = "back_flow"

    /**
     * 从参数里面解析出来from
     */
    fun parseFromParams(duScheme: DuScheme?): String? {
        return duScheme?.params?.optString(FROM)
    }

    /**
     * 解析回流信息
     */
    fun parseBackFlowParams(duScheme: DuScheme?): String? {
        val backflow = duScheme?.params?.optString(BACK_FLOW)
        // optString returns an empty string for a missing key, so null comes only from a null
        // scheme or null params.
        return backflow?.let { URLDecoder.decode(backflow, "UTF-8") }
    }
}
