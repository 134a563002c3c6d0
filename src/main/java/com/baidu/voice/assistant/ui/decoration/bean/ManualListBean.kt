/*
 * Every property has a default, so the class can be built with no arguments.
 */
package com.baidu.voice.assistant.ui.decoration.bean

/**
 * Only holdings and materialInfos are var, so they can change after construction.
 */
data class ManualListBean(
        val manualId: Int = 0,
        val productName: String = "",
        val quality: String = "",
        val clickToast: String = "",
        val manualImg: String = "",
        val typeId: Int = 0,
        var holdings: Int = 0,
        var materialInfos: List<MaterialDataBean> = listOf()
)
