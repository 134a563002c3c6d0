/*
 * Shows a help web page inside a swipe-back fragment. onCreateView turns the title and path
 * arguments into a top bar title and a help URL, then loads that URL into a HelpWebView. It
 * registers a JsCallBack object so the page's script can open routes or push another HelpFragment
 * built by buildIntent. rootView is set in onCreateView and is used again in onDestroy, so that
 * lookup depends on onCreateView having run.
 */
package com.baidu.voice.assistant.ui

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.config.DEBUG
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.ApplicationDelegate
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.structure.FragmentReShow
import com.baidu.voice.assistant.ui.loading.PageLoadingView
import com.baidu.voice.assistant.ui.voice.TopBar
import com.baidu.voice.assistant.ui.webview.HelpWebView
import com.baidu.voice.assistant.ui.widget.slide.SwipeBackFragment
import com.baidu.voice.assistant.utils.UrlUtils
import com.baidu.voice.assistant.utils.javascriptInterface.BaseJSInterfaceAction

/**
 * 帮助页
 */
class HelpFragment : SwipeBackFragment(), FragmentReShow {

    /**
     * Reassigned when immersion wraps the view, so it may not be the inflated layout itself.
     */
    lateinit var rootView: View
    internal lateinit var jscb: JsCallBack

    companion object {
        const val KEY_TITLE = "title"
        const val KEY_PATH = "path"

        // Result of a help page handed back to Home: request code, bundle key and the bundle's fields.
        const val CODE_REQUEST_HELP = 1001
        const val KEY_REQUEST_HELP = "request_help"
        const val SOURCE = "source"
        const val TAG = "tag"
        const val TTS = "tts"

        /**
         * Each call gives a distinct tag by appending the current millis, for example "X-12345",
         * so repeated help pages with the same title and path still get separate entries.
         */
        fun buildIntent(title: String, path: String): DuIntent {
            val bundle = Bundle().apply {
                putString(KEY_TITLE, title)
                putString(KEY_PATH, path)
            }
            return DuIntent(HelpFragment::class.java, bundle).apply {
                setHidePrevious(false)
                tag = "$tag-${System.currentTimeMillis()}"
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates through sContext rather than the inflater parameter.
        rootView = LayoutInflater.from(sContext).inflate(R.layout.fragment_help, container, false)
        val topBar = rootView.findViewById<TopBar>(R.id.topbar)
        // Falls back to the title_skill string when no title argument was passed.
        val title = arguments?.getString(KEY_TITLE) ?: ApplicationDelegate.getApplication().getString(R.string.title_skill)
        topBar.setTitle(title)
        jscb = JsCallBack(sContext)
        // The page's script reaches these methods under the global name "helpwebview", for example
        // helpwebview.newNativePage(title, path).
        rootView.findViewById<HelpWebView>(R.id.helpwebview).addJavascriptInterface(jscb, "helpwebview")

        // 网页地址
        val hashMap = LinkedHashMap<String, String>()
        val defaultPath = "/assistant/help"
        val path = arguments?.getString(KEY_PATH) ?: defaultPath
        val helpUrl = UrlUtils.generateHelpUrl(path, hashMap)
        // 设置页面loading
        rootView.findViewById<PageLoadingView>(R.id.page_loading_root).setDefaultMode(PageLoadingView.PageType.WHITE)
        rootView.findViewById<HelpWebView>(R.id.helpwebview).setBackgroundColor(Color.TRANSPARENT)
        // 装载网页
        rootView.findViewById<HelpWebView>(R.id.helpwebview).loadUrl(helpUrl)
        rootView.findViewById<TopBar>(R.id.topbar).setTopBarCallback(object : TopBar.TopBarCallback {
            override fun back() {
                popSelf()
            }
        })
        rootView.findViewById<HelpWebView>(R.id.helpwebview).webViewCallBack = object : HelpWebView.WebViewCallBack {
            override fun loadingError(errorCode: Int, description: String, failingUrl: String) {
                // Load errors are only logged, and only in DEBUG builds; no error view is shown
                // from here.
                if (DEBUG) {
                    AppLogger.d("BaseFragment", "errorCode：$errorCode")
                }
            }
        }

        // The immersion wrapper must be applied before attachToSwipeBack, so the swipe layout
        // wraps the final view.
        if (mImmersionEnabled) {
            rootView = initImmersion(rootView)
        }
        return attachToSwipeBack(rootView)
    }

    override fun applyImmersion() {
        mImmersionHelper?.setImmersion()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Turns off the gesture on the swipe layout attached in onCreateView; closing goes through
        // the top bar's back, which calls popSelf.
        swipeBackLayout.setEnableGesture(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The web view is found through rootView here, after super.onDestroy, rather than in
        // onDestroyView.
        rootView.findViewById<HelpWebView>(R.id.helpwebview).onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun enableReShow(): Boolean = true

    /**
     * js交互接口
     */
    inner class JsCallBack(context: Context) : BaseJSInterfaceAction(context) {

        @JavascriptInterface
        override fun openRouter(scheme: String) {
            mainActivity.runOnUiThread {
                super.openRouter(scheme)
            }
        }

        @JavascriptInterface
        fun newNativePage(title: String, path: String) {
            ActivityStack.getMainActivity().runOnUiThread {
                startFragment(buildIntent(title, path))
            }
        }
    }
}
