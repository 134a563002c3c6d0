/*
 * Ignores the scheme's contents and asks the home fragment, if one is set, to enter its daily
 * view.
 */
package com.baidu.voice.assistant.structure.router

import com.baidu.voice.assistant.ui.HomeFragment

/**
 * 跳转到日程Fragment
 */
class RouterDailyTaskHandler {

    companion object {

        fun openDailyTask(scheme: DuScheme) {
            // Does nothing when no home fragment is available.
            HomeFragment.homeFragment?.enterDailyFragment()
        }

    }
}
