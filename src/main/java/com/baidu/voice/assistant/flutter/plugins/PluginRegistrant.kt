/*
 * Attaches the app's Flutter plugins to a given engine in a fixed order, handing the Context to
 * SharePlugin and to MessageManager's initialization.
 */
package com.baidu.voice.assistant.flutter.plugins

import android.content.Context

import com.baidu.voice.assistant.flutter.core.RouterPlugin
import com.baidu.voice.assistant.flutter.core.message.MessageManager
import com.baidu.voice.assistant.flutter.core.message.MessagePlugin
import com.baidu.voice.assistant.flutter.networkservice.NetworkServicePlugin
import com.baidu.voice.assistant.flutter.share.SharePlugin
import com.baidu.voice.assistant.flutter.ubc.UBCManagerPlugin

import io.flutter.embedding.engine.FlutterEngine

/**
 *  plugin注册类，所有的flutter plugin都要在本类进行映射
 */
object PluginRegistrant {
    fun registerWith(context: Context, flutterEngine: FlutterEngine) {
        flutterEngine.plugins.add(MessagePlugin)
        MessageManager.init(context)
        flutterEngine.plugins.add(RouterPlugin)
        // NetworkServicePlugin, SharePlugin and UBCManagerPlugin are new instances on each call,
        // while MessagePlugin and RouterPlugin are passed as the same references every time.
        flutterEngine.plugins.add(NetworkServicePlugin())
        flutterEngine.plugins.add(SharePlugin(context))
        flutterEngine.plugins.add(UBCManagerPlugin())
    }
}
