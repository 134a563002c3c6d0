/*
 * Opens voice chat on the home fragment, passing the call-server url taken from the scheme params.
 * It does nothing without a home fragment.
 */
package com.baidu.voice.assistant.structure.router

import com.baidu.voice.assistant.ui.HomeFragment

/**
 * 路由跳转语音对话
 */
class RouterVoiceChatHandler {

    companion object {

        /**
         * 打开语音对话
         */
        fun openVoiceChat(scheme: DuScheme) {
            val callServer = SchemeCallServerHandler.getUrlFromParams(scheme.params)
            HomeFragment.getHomeFragment()?.openVoiceChat(callServer)
        }

    }

}
