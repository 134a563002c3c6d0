/*
 * Generic item-click callback with a position; isReal is true when the caller leaves it out.
 */
package com.baidu.voice.assistant.ui.mall

interface OnGoodsEventListener<T> {
    fun onClick(item: T, position: Int, isReal: Boolean = true)
}
