/*
 * Logs, then asks the home fragment to open its reminder list; if there is no home fragment, only
 * the log happens.
 */
package com.baidu.voice.assistant.structure.router

import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.HomeFragment

class RouterReminderListHandler {
    companion object {
        fun openReminderList() {
            AppLogger.d("RouterReminderListHandler", "openReminderList")
            HomeFragment.getHomeFragment()?.openReminderList()
        }
    }
}
