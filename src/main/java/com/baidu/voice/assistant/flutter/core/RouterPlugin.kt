/*
 * Sends route requests from native code to a Flutter engine over a method channel named
 * "router_plugin". Attaching to the engine creates the channel and makes this object its handler,
 * and detaching removes the handler. Calls coming in from Flutter are only logged. openRoute must
 * not run before attachment, because the lateinit channel field is set only there.
 */
package com.baidu.voice.assistant.flutter.core

import com.baidu.voice.assistant.log.AppLogger
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * @Description : plugin to open flutter routes
 */
object RouterPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {

    private lateinit var methodChannel: MethodChannel

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        methodChannel = MethodChannel(binding.binaryMessenger, "router_plugin")
        methodChannel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        methodChannel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        AppLogger.d("call method : ${call.method}")
    }

    private fun sendEvent(name: String, arguments: Any?) {
        val method = "_event"
        val message = HashMap<String, Any?>()
        message["name"] = name
        message["arguments"] = arguments
        methodChannel.invokeMethod(method, message)
    }

    fun openRoute(routeId: String, arguments: Any? = null) {
        val method = "_route"
        val message = HashMap<String, Any?>()
        message["route_id"] = routeId
        // A null argument is sent as an empty string, so Flutter always receives a non-null value.
        message["arguments"] = arguments ?: ""
        methodChannel.invokeMethod(method, message)
    }
}
