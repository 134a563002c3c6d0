package com.baidu.searchbox.bdeventbus

/** What a subscriber runs for each event of the type it registered. */
fun interface Action<T> {
    fun call(type: T)
}
