/*
 * Sends a mall request to the home fragment, and does nothing if there is none.
 */
package com.baidu.voice.assistant.structure.router

import com.baidu.voice.assistant.ui.HomeFragment

class RouterMallHandler {

    companion object {
        fun openMall(scheme: DuScheme) {
            val homeFragment = HomeFragment.getHomeFragment()
            homeFragment?.gotoMallFragment()
        }
    }

}
