/*
 * Forwards the scheme parameters to SchemeCallServerHandler only when RouterUtils.hasCallServer
 * accepts the paths. Otherwise it does nothing.
 */
package com.baidu.voice.assistant.structure.router

import com.baidu.voice.assistant.structure.utils.RouterUtils

class RouterHomeHandler {

    companion object {
        fun openHome(scheme: DuScheme) {
            if (RouterUtils.hasCallServer(scheme.paths)) {
                SchemeCallServerHandler.callServer(scheme.params)
            }
        }
    }
}
