/*
 * Shows or dismisses app toasts in answer to messages from the Flutter side. The toast style comes
 * from the message's "type" entry, and the text comes from "msg" and, for network errors,
 * "subMsg". Every call is answered with a null success.
 */
package com.baidu.voice.assistant.flutter.core.toast

import android.content.Context
import com.baidu.voice.assistant.flutter.core.message.MessagePlugin
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import io.flutter.plugin.common.MethodChannel

/**
 * 通用的Toast展示工具
 *
 */
class ToastMessageHandler(val context: Context) : MessagePlugin.MessageHandler {

    override fun handleMessage(name: String, arguments: Any?, result: MethodChannel.Result) {
        // Only "toast" messages carrying a map are handled; any other message is only answered.
        if ("toast" == name && null != arguments && arguments is Map<*, *>) {
            // When there is no "type" key, toString on the null value gives the string "null".
            // That matches no branch, so nothing is shown.
            val type = arguments["type"].toString()
            when (type) {
                ToastType.NORMAL -> {
                    val msg = arguments["msg"].toString()
                    UniversalToast.showToast(context, msg)
                }
                ToastType.LOADING -> {
                    val msg = arguments["msg"].toString()
                    // The CANCEL message is how this handler dismisses the toast.
                    UniversalToast.showLoadingToast(context, msg, Int.MAX_VALUE)
                }
                ToastType.NET_ERROR -> {
                    val msg = arguments["msg"].toString()
                    // As with msg, an absent "subMsg" key is shown as the literal text "null".
                    val subMsg = arguments["subMsg"].toString()
                    UniversalToast.showNetError(context, msg, subMsg)
                }
                ToastType.CANCEL -> {
                    UniversalToast.cancelToast()
                }
                ToastType.IMAGE_TEXT -> {
                }
            }
        }
        // This reply is sent after the toast call returns. It tells Dart only that the message was
        // received, not which toast appeared.
        result.success(null)
    }
}
