/*
 * Dismisses the share popup held by the PreferenceManager whenever a PushLaunchEvent arrives, and
 * does nothing if no popup has been created.
 */
package com.baidu.voice.assistant.ui.settings

import com.baidu.searchbox.bdeventbus.Action
import com.baidu.voice.assistant.structure.push.PushLaunchEvent

class PushLaunchEventAction(manager: PreferenceManager) : Action<PushLaunchEvent> {
    private lateinit var preferenceManager: PreferenceManager

    init {
        preferenceManager = manager
    }

    override fun call(type: PushLaunchEvent) {
        preferenceManager.officialWebsiteSharePopupWindow?.dismiss()
    }
}
