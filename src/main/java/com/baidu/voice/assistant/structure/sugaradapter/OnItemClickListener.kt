/*
 * Callback that receives a clicked item and its adapter position.
 */
package com.baidu.voice.assistant.structure.sugaradapter

interface OnItemClickListener<T> {
    fun onClick(data: T, position: Int)
}
