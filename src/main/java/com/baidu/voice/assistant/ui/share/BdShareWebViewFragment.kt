/*
 * Hosts a web page in a fragment and gives it a JavaScript bridge named "bdsharejs"; when the page
 * calls showSharePopWindow, the fragment closes itself and shows the share-item popup.
 * onViewCreated enables JavaScript, registers the bridge and dismisses any open share-items popup
 * before handing off to the base class. buildIntent passes the URL under "key_url" and turns off
 * the enter animation.
 */
package com.baidu.voice.assistant.ui.share

import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.structure.fragment.WebViewFragment
import com.baidu.voice.assistant.ui.decoration.view.ObtainShareItemPopWindow
import com.baidu.voice.assistant.ui.decoration.view.ShareItemsPopWindow
import com.baidu.voice.assistant.ui.webview.LandingWebView
import com.baidu.voice.assistant.utils.javascriptInterface.AssistantJSInterfaceManager

class BdShareWebViewFragment : WebViewFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val sjsi = ShareJSInterface()
        val webview = view.findViewById<LandingWebView>(R.id.webview)
        webview.settings.javaScriptEnabled = true
        // The page reaches this object as window.bdsharejs; its calls arrive on a WebView
        // background thread, which is why showSharePopWindow posts its work.
        webview.addJavascriptInterface(sjsi, sjsi.jsInterfaceImplName)

        ShareItemsPopWindow.get().dismissWindow()
        super.onViewCreated(view, savedInstanceState)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun providePopSelfWithNoAnim(): Boolean {
        return true
    }

    companion object {

        fun buildIntent(url: String): DuIntent {

            val resultBundle = Bundle()
            resultBundle.putString("key_url", url)
            val intent = DuIntent(BdShareWebViewFragment::class.java, resultBundle)
            intent.setEnterAnim(false)
            return intent
        }
    }

    inner class ShareJSInterface : AssistantJSInterfaceManager.JSInterfaceImpl {

        override var jsInterfaceImplName: String = "bdsharejs"

        /**
         * 供前端页面调用，关闭当前页面并弹出分享弹窗
         */
        @JavascriptInterface
        fun showSharePopWindow() {
            // JS 接口回调不在UI线程，切到主线程执行
            safetyHandler.post {
                handleWebFragmentClose()
                ObtainShareItemPopWindow.get().bdShow()
            }
        }
    }
}
