/*
 * Bridges the "network_service_plugin" method channel to the app's HTTP layer. A "loadData" call
 * from Dart becomes a GET or POST against the DuXiaoXiao host, run in a coroutine on the main
 * dispatcher. The reply is a map with the response body as text and an optional errorInfo of errno
 * and errmsg. The channel is created on engine attach, or by registerWith for the registrar
 * embedding. Attach must come before detach, because detach dereferences the channel with !!.
 */
package com.baidu.voice.assistant.flutter.networkservice

import com.baidu.voice.assistant.flutter.networkservice.services.FlutterApiService
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.network.DuHttpManager
import com.baidu.voice.assistant.network.withCatch
import com.baidu.voice.assistant.utils.DuHostImpl
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class NetworkServicePlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
    /**
     * Set in onAttachedToEngine and null until then.
     */
    private var channel: MethodChannel? = null

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(
            flutterPluginBinding.flutterEngine.dartExecutor,
            "network_service_plugin"
        )
        channel!!.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "loadData" -> {
                // The request URL is this host followed directly by "address", with no separator
                // added: host "H" and address "/x" give "H/x".
                val originHost = DuHostImpl.DuXiaoXiao.getHost()
                val address = call.argument<String>("address")
                // "headers" and "params" must both be present. If either is missing, !! throws
                // before any request starts.
                val headers = call.argument<HashMap<String, String>>("headers")!!
                val params = call.argument<HashMap<String, String>>("params")!!
                // Defaults to POST when absent. It is upper-cased below, so "get" selects GET.
                val requestType = call.argument<String>("requestType") ?: "POST"

                val apiService = DuHttpManager.createAPIService(DuHostImpl.DuXiaoXiao, FlutterApiService::class.java)
                // Each call gets its own scope on the main dispatcher, so result is answered on
                // the main thread.
                CoroutineScope(SupervisorJob() + Dispatchers.Main).launch {
                    var errorInfo: HashMap<String, Any?>? = null
                    val data = when (requestType.toUpperCase()) {
                        "GET" -> {
                            // onError records the failure's code and msg as errno and errmsg.
                            // Because data can be null, it is checked for null below.
                            apiService.doGetRequestAsync(originHost + address, headers, params).withCatch(
                                onError = {
                                    errorInfo = HashMap<String, Any?>()
                                        .apply {
                                            put("errno", it.code)
                                            put("errmsg", it.msg)
                                        }
                                })
                        }
                        "POST" -> {
                            apiService.doPostRequestAsync(originHost + address, headers, params).withCatch(
                                onError = {
                                    errorInfo = HashMap<String, Any?>()
                                        .apply {
                                            put("errno", it.code)
                                            put("errmsg", it.msg)
                                        }
                                })
                        }
                        else -> {
                            // An unsupported requestType is rejected with code "-100" and no
                            // request is made. return@launch skips the success reply, so the
                            // result is answered only once.
                            result.error("-100", null, null)
                            return@launch
                        }
                    }
                    val resultMap = HashMap<String, Any?>()
                    if (null != data) {
                        // The body is passed to Dart as its toString text, whatever its type.
                        resultMap["data"] = data.toString()
                        // A body that parses as JSON with "status" and "msg" replaces errorInfo,
                        // even when the status means success: {"status":0,"msg":"ok"} gives errno
                        // 0 and errmsg "ok". Otherwise the exception is only logged, and errorInfo
                        // keeps its value from onError.
                        try {
                            val json = JSONObject(data.toString())
                            val status = json.getInt("status")
                            val msg = json.getString("msg")
                            errorInfo = HashMap<String, Any?>()
                                .apply {
                                    put("errno", status)
                                    put("errmsg", msg)
                                }
                        } catch (e: JSONException) {
                            AppLogger.e("exception: ", e)
                        }
                    }
                    // errorInfo is left out of the map, rather than set to null, when no error was
                    // recorded and the body lacked a parsable status and msg.
                    if (null != errorInfo) {
                        resultMap["errorInfo"] = errorInfo
                    }
                    // For GET and POST the reply is always a success, even after a failed request.
                    // Failures reach Dart only through errorInfo.
                    result.success(resultMap)
                }
            }
            "cancel" -> {

            }
            else -> result.notImplemented()
        }
    }

    companion object {
        /**
         * Binds a new plugin instance to the same channel name used in onAttachedToEngine. That
         * instance's own channel field stays null.
         */
        fun registerWith(registrar: PluginRegistry.Registrar) {
            val channel = MethodChannel(registrar.messenger(), "network_service_plugin")
            channel.setMethodCallHandler(NetworkServicePlugin())
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Removes this handler so the engine stops routing calls to it. This requires a prior
        // onAttachedToEngine on the same instance.
        channel!!.setMethodCallHandler(null)
    }
}
