/*
 * Shows a web landing page in a WebView and builds the intent that opens it. buildIntent puts the
 * target URL into a Bundle under "key_url" and sends it with this fragment class in a DuIntent.
 * Once the view is created, JavaScript is turned on for the view with id webview, and a
 * MessageJSInterface is exposed to page scripts under the name held in its jsName.
 */
package com.baidu.voice.assistant.ui.message

import android.os.Bundle
import android.view.View
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.structure.fragment.WebViewFragment
import com.baidu.voice.assistant.ui.webview.LandingWebView
import com.baidu.voice.assistant.utils.javascriptInterface.BaseJSInterfaceAction

/**
 * 消息运营落地页
 * show URL in WebView and Intent url params by 'key_url'
 */
class MessageWebLandingFragment : WebViewFragment() {


    /**
     * Create this only after the fragment is attached: its constructor argument calls
     * requireContext(), which throws when there is no context.
     */
    inner class MessageJSInterface : BaseJSInterfaceAction(requireContext()) {
        /**
         * Page scripts reach this object as a global by this name, for example
         * window.assistantglobaljs.
         */
        val jsName: String = "assistantglobaljs"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 设置WEB
        val mjsi = MessageJSInterface()
        // JavaScript must be on for page code to call the interface added below.
        with(
            requireView().findViewById<LandingWebView>(R.id.webview).settings
        ) {
            /* 设置支持JS */
            setJavaScriptEnabled(true)
        }
        // 添加JS交互接口
        requireView().findViewById<LandingWebView>(R.id.webview).addJavascriptInterface(
            mjsi,
            mjsi.jsName
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * build intent for jump to fragment
         * [url] web url
         */
        fun buildIntent(
            /**
             * Ai推送消息运营落地页面
             */
            url: String =
                "http://landing.example:8358/s?type=pushmessagelanding&activity_id=1"
        ): DuIntent {
            // Callers that pass no URL get the default. Either way the value is stored under the
            // key "key_url".
            val bundle = Bundle().apply {
                putString("key_url", url)
            }
            return DuIntent(MessageWebLandingFragment::class.java, bundle).apply {
                // 关闭默认的Page动画
                setEnterAnim(false)
            }
        }
    }

}
