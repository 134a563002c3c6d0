/*
 * Open base class for downstream data models; TYPE holds its type tag.
 */
package com.baidu.voice.assistant.structure.sugaradapter.model

/**
 * 用于描述下行数据的基类
 *
 */
open class DuAny {
    companion object {
        /**类型标识 */
        const val TYPE = "DuAny"
    }
}
