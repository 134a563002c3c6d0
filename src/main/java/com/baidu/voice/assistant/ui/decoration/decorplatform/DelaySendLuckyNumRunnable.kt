/*
 * Requests a new probability only when at least two composite items exist, then clears
 * luckyHandler either way.
 */
package com.baidu.voice.assistant.ui.decoration.decorplatform

class DelaySendLuckyNumRunnable(private val fragment: RandomCompositeFragment) : Runnable {
    override fun run() {
        if (fragment.compositeList.size >= 2) {
            fragment.getRandomProAsync()
        }
        fragment.luckyHandler = null
    }
}
