/*
 * Applies a push time chosen on PushTimeSettingFragment: stores it in the PreferenceManager,
 * uploads it after ReminderTimeUtils.transformClientTime, and shows the raw time as the
 * push_weather_time row's subtitle.
 */
package com.baidu.voice.assistant.ui.settings

import com.baidu.searchbox.bdeventbus.Action
import com.baidu.voice.assistant.ui.reminder.ReminderTimeUtils

class PushTimeEventAction(manager: PreferenceManager) : Action<PushTimeSettingFragment.PushTimeEvent> {
    private lateinit var preferenceManager: PreferenceManager

    init {
        preferenceManager = manager
    }

    override fun call(type: PushTimeSettingFragment.PushTimeEvent) {
        preferenceManager.pushTime = type.pushTime
        preferenceManager.uploadData(preferenceManager.ACT_SWITCHS,
                preferenceManager.KEY_PUSH_TIME, ReminderTimeUtils.transformClientTime(type.pushTime))

        // Every row with this key is updated, not just the first. No index is kept, so
        // notifyDataSetChanged redraws the whole list.
        preferenceManager.adapter.preferenceList.forEach {
            if ("push_weather_time" == it.key) {
                it.subTitle = preferenceManager.pushTime
            }
        }

        preferenceManager.adapter.notifyDataSetChanged()
    }
}
