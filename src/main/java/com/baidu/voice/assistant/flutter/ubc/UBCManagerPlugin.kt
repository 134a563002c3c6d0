/*
 * Forwards Flutter analytics calls on the JSON-coded ubc_plugin channel to the UBCManager service,
 * covering both one-off events and flows that are begun and later ended by id. Flows opened by
 * beginFlow are kept in a map keyed by id until flowEnd removes them. Any still open when the
 * engine detaches are ended there and the map is cleared.
 */
package com.baidu.voice.assistant.flutter.ubc

import com.baidu.pyramid.runtime.service.ServiceManager
import com.baidu.ubc.Flow
import com.baidu.ubc.UBCManager
import com.baidu.voice.assistant.log.AppLogger

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.JSONMethodCodec
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import org.json.JSONObject

/**
 *  UBC Plugin
 */
class UBCManagerPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {

    private lateinit var methodChannel: MethodChannel
    /**
     * Holds at most one flow per id; a repeated beginFlow with the same id overwrites the earlier
     * entry.
     */
    private var ubcFlows: HashMap<String, Flow> = HashMap()
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // With JSONMethodCodec, the content argument can be read as a JSONObject in onEvent and
        // beginFlow.
        methodChannel = MethodChannel(binding.binaryMessenger, "ubc_plugin", JSONMethodCodec.INSTANCE)
        methodChannel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        methodChannel.setMethodCallHandler(null)
        ubcFlows.forEach {
            ServiceManager.getService(UBCManager.SERVICE_REFERENCE).flowEnd(it.value)
        }
        ubcFlows.clear()
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        AppLogger.d("arguments : ${call.arguments.toString()}")
        when (call.method) {
            "onEvent" -> {
                // Calls without an id string are ignored; content may be null.
                call.argument<String>("id")?.let {
                    val content = call.argument<JSONObject>("content")
                    ServiceManager.getService(UBCManager.SERVICE_REFERENCE).onEvent(it, content)
                }
            }
            "beginFlow" -> {
                call.argument<String>("id")?.let {
                    val content = call.argument<JSONObject>("content")
                    val flow = ServiceManager.getService(UBCManager.SERVICE_REFERENCE).beginFlow(it, content)
                    ubcFlows[it] = flow
                }
            }
            "flowEnd" -> {
                call.argument<String>("id")?.let {
                    // Removing the flow means an id is ended once here. An id with no open flow
                    // gives null, which is still passed to the service.
                    val flow = ubcFlows.remove(it)
                    // Here content is read as a String, unlike the JSONObject read in the other
                    // branches.
                    val content = call.argument<String>("content")
                    val ubcManager = ServiceManager.getService(UBCManager.SERVICE_REFERENCE)
                    ubcManager.flowSetValueWithDuration(flow, content)
                    ubcManager.flowEnd(flow)
                }
            }
            else -> {}
        }
    }
}
