/*
 * Runnable whose run makes the fragment report its item-show event.
 */
package com.baidu.voice.assistant.ui.recommend.list

internal class ItemShowRunnable(private val fragment: RecItemFragment) :Runnable{

    override fun run() {
        fragment.itemShowEvent()
    }
}
