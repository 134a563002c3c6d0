/*
 * Holds a list's paging state: the end flag, previous and next page markers, total count and
 * per-page limit, all nullable.
 */
package com.baidu.voice.assistant.structure.sugaradapter.model

/**
 * 分页信息
 *
 */
open class Paging {
    /**list 列表是否为最后一页 */
    var isEnd: Boolean? = false
    /**上一页标识 */
    var mPrevious: String? = null
    /**下一页标识 */
    var mNext: String? = null
    /**分页的总条数 */
    var totals: Long? = null
    /**每页的条数 */
    var limit: String? = null

    companion object {
        const val TYPE = "Paging"
    }
}
