/*
 * Registers the native handlers for messages arriving from Flutter. init installs a toast handler
 * under the toast name and gives it the application context.
 */
package com.baidu.voice.assistant.flutter.core.message

import android.content.Context
import com.baidu.voice.assistant.flutter.core.toast.ToastMessageHandler

/**
 *
 * @Description : native和flutter之间通讯的消息处理器注册
 */
object MessageManager {

    fun init(context: Context) {
        val applicationContext = context.applicationContext
        MessagePlugin.registerMessageHandler(MessageName.TOAST, ToastMessageHandler(applicationContext))
    }
}
