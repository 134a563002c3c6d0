/*
 * Wraps fragment.hideFuncPanel() in a Runnable so it can be posted to a handler.
 */
package com.baidu.voice.assistant.ui.recommend.next.view

class HideFuncPanelRunnable(
        private val fragment: NewRecommendFragment): Runnable {

    override fun run() {
        fragment.hideFuncPanel()
    }
}
