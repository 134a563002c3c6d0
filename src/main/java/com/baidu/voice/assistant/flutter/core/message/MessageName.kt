/*
 * Holds the string names that the native and Flutter sides both use to label messages.
 */
package com.baidu.voice.assistant.flutter.core.message

/**
 *
 * @Description : 消息名称管理，native和flutter之间通讯的消息名称管理的都放在这里
 */
class MessageName {
    companion object {
        /**
         * toast message
         */
        const val TOAST: String = "toast"

        const val APP_CONFIG: String = "app_config"
    }
}
