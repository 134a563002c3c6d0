package com.baidu.voice.assistant.structure.sugaradapter.model

/**
 * 关联分页属性的数据列表类型
 *
 * @param [T] 数据子项，必须为 [DuAny] 的子类
 */
open class DuDataList<T : DuAny> {
    /**数据子项 */
    var data: List<T>? = null
    /**分页信息 */
    var paging: Paging? = null

    /**
     * Both data and paging start null until filled in.
     */
    companion object {
        const val TYPE = "DuDataList"
    }
}
