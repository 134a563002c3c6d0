/*
 * Shows a reward web page inside a swipe-back fragment. buildIntent puts an optional path into the
 * fragment arguments. onViewCreated reads that path back, falling back to
 * "/assistant/levelreward", adds a JavaScript bridge, clears the background and loads the URL that
 * UrlUtils builds from the path. Back from the system or from the page's goBack first steps back
 * in web history and pops the fragment only when there is no history left. rootView is lateinit
 * and set in onCreateView, so back handling and the webView getter need the view to exist.
 */
package com.baidu.voice.assistant.ui.level

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface

import com.baidu.browser.sailor.BdSailorWebView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.config.DEBUG
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.structure.FragmentReShow
import com.baidu.voice.assistant.ui.widget.slide.SwipeBackFragment
import com.baidu.voice.assistant.utils.UrlUtils
import com.baidu.voice.assistant.utils.javascriptInterface.AssistantJSInterfaceManager

class RewardFragment : SwipeBackFragment(), BackPressedConcerned, FragmentReShow {

    var TAG = "LevelFragment"

    lateinit var rootView: View

    companion object {
        const val KEY_PATH = "path"
        /**
         * A null or empty path is left out, so buildIntent("") ends up loading the default
         * "/assistant/levelreward" path.
         */
        fun buildIntent(path: String? = null): DuIntent {
            val args = Bundle()
            if (!path.isNullOrEmpty()) {
                args.putString(KEY_PATH, path)
            }
            return DuIntent(RewardFragment::class.java, args)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = LayoutInflater.from(sContext).inflate(R.layout.fragment_reward, container, false)
        // Load errors are only logged, and only when DEBUG is set; no error screen is shown.
        rootView.findViewById<RewardWebView>(R.id.reward_webview).webViewCallBack = object : RewardWebView.WebViewCallBack {
            override fun loadingError(errorCode: Int, description: String, failingUrl: String) {
                if (DEBUG) {
                    AppLogger.d(TAG, "errorCode：$errorCode")
                }

            }

        }
        // rootView is replaced by whatever initImmersion returns, and every later findViewById
        // call searches from that view.
        if (mImmersionEnabled) {
            rootView = initImmersion(rootView)
        }
        return attachToSwipeBack(rootView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val path = arguments?.getString(KEY_PATH) ?: "/assistant/levelreward"
        // The bridge is added before loadUrl, so it is in place when the page starts.
        AssistantJSInterfaceManager(sContext).webviewAddJavascriptInterface(LevelJSInterface(), rootView.findViewById<RewardWebView>(R.id.reward_webview).getCurrentWebView())
        rootView.findViewById<RewardWebView>(R.id.reward_webview).setBackgroundColor(Color.TRANSPARENT)
        rootView.findViewById<RewardWebView>(R.id.reward_webview).loadUrl(UrlUtils.generateLevelRewardUrl(path))
    }

    inner class LevelJSInterface : AssistantJSInterfaceManager.JSInterfaceImpl {

        override var jsInterfaceImplName: String = "assistantrewardjs"
            set(value) {
                field = value
            }

        @JavascriptInterface
        fun goBack() {
            // JavaScript bridge calls arrive off the main thread, so back handling is posted to
            // the UI thread.
            mainActivity.runOnUiThread { onBackPressedCompat() }
        }
    }


    override fun applyImmersion() {
        mImmersionHelper?.setImmersion(R.color.fragment_reward_bg, Color.WHITE, true, true)
    }

    /**
     * Always returns true: the event is used up either by a history step or by popSelf.
     */
    override fun onBackPressedCompat(): Boolean {
        if (!rootView.findViewById<RewardWebView>(R.id.reward_webview).onBackPress()) {
            popSelf()
        }
        return true
    }

    /**
     * The view is looked up on each access, so this only works after onCreateView has set
     * rootView.
     */
    override val webView: BdSailorWebView?
        get() = rootView.findViewById<RewardWebView>(R.id.reward_webview)

    override fun enableReShow(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
