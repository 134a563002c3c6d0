/*
 * Opens video chat on the home fragment, passing the call-server url taken from the scheme params.
 * It does nothing without a home fragment.
 */
package com.baidu.voice.assistant.structure.router

import com.baidu.voice.assistant.ui.HomeFragment

/**
 * 路由跳转语音拍拍,会话场景
 */
class RouterVideoChatHandler {

    companion object {

        /**
         * 语音拍拍,会话场景
         */
        fun openVideoChat(scheme: DuScheme) {
            val callServer = SchemeCallServerHandler.getUrlFromParams(scheme.params)
            HomeFragment.getHomeFragment()?.openVideoChat(callServer)
        }

    }

}
