/*
 * Event bus action that reloads the daily task data whenever a NoticeEvent is delivered to it.
 */
package com.baidu.voice.assistant.ui.dailytask

import com.baidu.searchbox.bdeventbus.Action

class NoticeEventAction(private val fragment: DailyTaskFragment) : Action<DailyTaskFragment.NoticeEvent> {
    override fun call(type: DailyTaskFragment.NoticeEvent) {
        fragment.requestData()
    }

}
