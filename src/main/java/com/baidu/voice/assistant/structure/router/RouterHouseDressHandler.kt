/*
 * Forwards two router actions to the home screen's menu popup, logging each one first; when there
 * is no home fragment or popup, only the log happens.
 */
package com.baidu.voice.assistant.structure.router

import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.HomeFragment

class RouterHouseDressHandler {

    companion object {
        /**
         * 进入小家
         */
        fun openHouse() {
            AppLogger.d("RouterHouseDressHandler", "openHouse")
            HomeFragment.getHomeFragment()?.menuPopupWindow?.enterDecotation()
        }

        /**
         * 进入装扮
         */
        fun openDress() {
            AppLogger.d("RouterHouseDressHandler", "openDress")
            HomeFragment.getHomeFragment()?.menuPopupWindow?.enterDress()
        }

    }

}
