/*
 * Parses a scheme's parameters into a Babysit object with Gson and hands it to the current home
 * fragment, if there is one.
 */
package com.baidu.voice.assistant.structure.router

import com.baidu.voice.assistant.structure.router.data.Babysit
import com.baidu.voice.assistant.structure.utils.GsonUtils
import com.baidu.voice.assistant.ui.HomeFragment

class RouterBabysitHandler {
    companion object {
        fun openBabysit(duScheme: DuScheme) {
            var babysit: Babysit? = null
            // Without parameters, babysit stays null and openBabySit receives null.
            if (null != duScheme.params)
                babysit = GsonUtils.fromJson(duScheme.params.toString(), Babysit::class.java)
            val homeFragment = HomeFragment.homeFragment
            // Nothing happens when no home fragment instance is set.
            homeFragment?.openBabySit(babysit)
        }
    }
}
