/*
 * Reads the status bar height from the app context and sends it to Flutter as an app_config
 * message under the status_bar_height key. MessagePlugin's channel must already be attached when
 * sync runs.
 */
package com.baidu.voice.assistant.flutter.core.config

import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.voice.assistant.flutter.core.message.MessageName
import com.baidu.voice.assistant.flutter.core.message.MessagePlugin
import com.baidu.voice.assistant.utils.DisplayUtil

object SystemConfig {

    const val STATUS_BAR_HEIGHT: String = "status_bar_height"

    fun sync() {
        val statusBarHeight = DisplayUtil.getStatusBarHeight(AppRuntime.getAppContext())
        val config = LinkedHashMap<String, Any>()
        config[STATUS_BAR_HEIGHT] = statusBarHeight
        MessagePlugin.sendMessage(MessageName.APP_CONFIG, config)
    }
}
