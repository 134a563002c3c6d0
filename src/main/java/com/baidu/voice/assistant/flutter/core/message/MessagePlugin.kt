/*
 * Routes named messages between Flutter and native code over the "message_plugin" channel. Flutter
 * invokes sendMessage with a name and content. handleMessage finds the stack of handlers for that
 * name and hands the message, with its result, to the most recently registered handler.
 * Registering a name again pushes onto its stack, so the newer handler shadows older ones until it
 * is removed. sendMessage works in the other direction and invokes "_message" on Flutter, so the
 * channel must be attached first. Detaching clears every handler.
 */
package com.baidu.voice.assistant.flutter.core.message

import android.text.TextUtils
import com.baidu.voice.assistant.log.AppLogger
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.Stack

/**
 * @Description : 用于flutter和native侧通讯的消息插件
 */
object MessagePlugin : FlutterPlugin, MethodChannel.MethodCallHandler {

    private lateinit var methodChannel: MethodChannel

    /**
     * The last element of each stack handles messages. A name can stay in the map with an empty
     * stack after its last handler is removed, and calls for it then get notImplemented through
     * the null branch below.
     */
    private val messageHandlers: HashMap<String, Stack<MessageHandler>> = HashMap()

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        methodChannel = MethodChannel(binding.binaryMessenger, "message_plugin")
        methodChannel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        methodChannel.setMethodCallHandler(null)
        removeAllMessageHandler()
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "sendMessage") {
            handleMessage(call, result)
        }
    }

    private fun handleMessage(call: MethodCall, result: MethodChannel.Result) {
        val name = call.argument<String>("name")
        val content = call.argument<Any>("content")
        // Nameless messages are logged and answered with an error.
        if (name.isNullOrEmpty()) {
            AppLogger.d("the name can be not null")
            result.error("INVALID_ARGUMENT", "the name can be not null", null)
            return
        }
        if (messageHandlers.containsKey(name)) {
            // Read the top without popping, so the handler stays registered after answering.
            val messageHandler = messageHandlers[name]?.lastOrNull()
            if (messageHandler != null) {
                messageHandler.handleMessage(name, content, result)
            } else {
                AppLogger.d("当前没有注册消息处理器,请注册message name 为 ${name} 的消息处理器")
                result.notImplemented()
            }
        } else {
            AppLogger.d("当前没有注册消息处理器,请注册message name 为 ${name} 的消息处理器")
            result.notImplemented()
        }
    }


    fun registerMessageHandler(name: String, messageHandler: MessageHandler) {
        if (TextUtils.isEmpty(name)) {
            throw IllegalArgumentException("message name can not be empty !!!")
        }
        if (!messageHandlers.containsKey(name)) {
            val stack = Stack<MessageHandler>().apply { push(messageHandler) }
            messageHandlers[name] = stack
        } else {
            messageHandlers[name]?.push(messageHandler)
        }
    }

    fun removeMessageHandler(name: String, messageHandler: MessageHandler?) {
        if (TextUtils.isEmpty(name)) return
        if (messageHandler == null) {
            // A null handler drops the whole name, so later messages with that name reach the
            // outer else branch.
            messageHandlers.remove(name)?.removeAllElements()
        } else {
            // Stack.remove takes out only the first equal entry, so a handler that was pushed
            // twice keeps one copy registered.
            messageHandlers[name]?.remove(messageHandler)
        }
    }

    fun removeAllMessageHandler() {
        val iterator = messageHandlers.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            entry.value.removeAllElements()
        }
        messageHandlers.clear()
    }

    fun sendMessage(name: String, content: Any) {
        val method = "_message"
        val message = HashMap<String, Any>()
        message["name"] = name
        message["content"] = content
        methodChannel.invokeMethod(method, message)
    }

    interface MessageHandler {

        fun handleMessage(name: String, content: Any?, result: MethodChannel.Result)
    }
}
