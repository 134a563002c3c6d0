/*
 * Answers the "share" method on the share_plugin channel by opening a URL share popup or routing
 * to the image share screen, chosen by the shareType argument. The channel is bound to this
 * handler on attach and unbound on detach. Title, content and the payload are read from the call's
 * arguments.
 */
package com.baidu.voice.assistant.flutter.share

import android.content.Context
import android.graphics.BitmapFactory

import com.baidu.voice.assistant.structure.DuRouter
import com.baidu.voice.assistant.ui.share.ImageShareFragment
import com.baidu.voice.assistant.ui.widget.popupwindow.UrlSharePopupWindow

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 *  flutter分享的plugin
 */
class SharePlugin(val context: Context) : FlutterPlugin, MethodChannel.MethodCallHandler {
    /**
     * Assigned only in onAttachedToEngine, so onDetachedFromEngine must not run before it.
     */
    private lateinit var methodChannel: MethodChannel

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        methodChannel = MethodChannel(binding.binaryMessenger, "share_plugin")
        methodChannel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        methodChannel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "share") { // 分享
            val shareType = call.argument<String>("shareType")
            val title = call.argument<String>("title")
            val content = call.argument<String>("content")
            // Only URL and IMAGE do anything; other ShareType values, unknown strings and a
            // missing shareType all reach the empty else branch.
            when (shareType) {
                ShareType.URL -> { // 网页
                    val url = call.argument<String>("url")
                    // Title, content and url may each be null when Flutter omits them; they reach
                    // the builder unchanged.
                    val dialog = UrlSharePopupWindow.Builder(context).setTitle(title).setContent(content).setUrl(url).build()
                    dialog.showWithActivity()
                }
                ShareType.IMAGE -> { // 图片
                    val image = call.argument<ByteArray>("image")
                    // A missing image argument skips the image share entirely.
                    image?.let {
                        val intent = ImageShareFragment.buildIntent(null, content ?: "")
                        DuRouter.open(context, intent)
                        // The bitmap is set after DuRouter.open, on whatever instance getSelf
                        // returns at that moment; if it returns null, the decoded image is not
                        // assigned.
                        ImageShareFragment.getSelf()?.bitmap = BitmapFactory.decodeByteArray(it, 0, it.size)
                    }
                }
                else -> {

                }
            }
        }
    }

}
