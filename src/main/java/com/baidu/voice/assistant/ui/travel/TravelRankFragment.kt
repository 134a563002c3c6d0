/*
 * Shows the travel rank page in a web view and closes it in two steps. First, native back actions
 * load a script URL that starts the page's exit animation. Then the page calls back through the
 * injected rankjs bridge, which reports RESULT_OK to the target fragment and pops this fragment
 * without animation. The web view is looked up by id on every use rather than cached.
 */
package com.baidu.voice.assistant.ui.travel

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.ImageView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.ui.travel.base.BaseTravelFragment
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.UrlUtils
import com.baidu.voice.assistant.utils.addClickScaleEffect
import com.baidu.voice.assistant.utils.javascriptInterface.AssistantJSInterfaceManager
import com.baidu.voice.assistant.utils.javascriptInterface.BaseJSInterfaceAction

class TravelRankFragment : BaseTravelFragment(), BackPressedConcerned {

    companion object {
        /**
         * Keeping the previous screen visible matters because the web view background and status
         * bar colour below are transparent.
         */
        fun buildIntent(): DuIntent = DuIntent(TravelRankFragment::class.java, Bundle()).apply {
            setHidePrevious(false)
            setEnterAnim(false)
        }

        const val CODE_REQUEST_RANK = 2
    }

    var url = UrlUtils.generateTravelRankUrl()

    var JS_ENTER_ANIM = "javascript:enterRank()"
    var JS_EXIT_ANIM = "javascript:quitRank()"

    private lateinit var rootView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = LayoutInflater.from(sContext).inflate(R.layout.fragment_travel_rank, container, false)

        // When immersion is enabled, rootView becomes the wrapper returned by initImmersion. Later
        // findViewById calls still reach the web view because they search descendants.
        if (mImmersionEnabled) {
            rootView = initImmersion(rootView)
        }

        return rootView
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rootView.findViewById<TimeTravelBaseWebView>(R.id.travel_rank_webView).loadUrl(url)

        // Exposes quitRankFinish to the page's scripts under the name rankjs.
        AssistantJSInterfaceManager(sContext).webviewAddJavascriptInterface(TravelRankJSInterface(sContext),
            rootView.findViewById<TimeTravelBaseWebView>(R.id.travel_rank_webView).currentWebView)

        rootView.findViewById<TimeTravelBaseWebView>(R.id.travel_rank_webView).setBackgroundColor(0)

        rootView.findViewById<ImageView>(R.id.iv_rank_back).apply {
            // The click only starts the exit animation and logs the event. The fragment is popped
            // later, when the page calls quitRankFinish.
            addClickScaleEffect(block = {
                rootView.findViewById<TimeTravelBaseWebView>(R.id.travel_rank_webView).loadUrl(
                    JS_EXIT_ANIM
                )
                UbcManager.ubcTravelRANK()
            })
        }
    }

    override fun applyImmersion() {
        mImmersionHelper?.setImmersion(R.color.duxiaoxiao_transparent, -1, true, false)
    }

    override fun onResume() {
        super.onResume()
        applyImmersion()
    }

    /**
     * Always returns true, so every back press is consumed here. If the web view does not handle
     * the press itself, the exit animation starts instead.
     */
    override fun onBackPressedCompat(): Boolean {
        if (!rootView.findViewById<TimeTravelBaseWebView>(R.id.travel_rank_webView).onBackPress()) {
            rootView.findViewById<TimeTravelBaseWebView>(R.id.travel_rank_webView).loadUrl(JS_EXIT_ANIM)
        }
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class TravelRankJSInterface(context: Context) : BaseJSInterfaceAction(context),
        AssistantJSInterfaceManager.JSInterfaceImpl {
        override var jsInterfaceImplName: String = "rankjs"

        @JavascriptInterface
        fun quitRankFinish() {
            // JavascriptInterface methods are called off the UI thread, so the fragment work is
            // posted to the UI thread.
            mainActivity.runOnUiThread(object : Runnable {
                override fun run() {
                    // Nothing is delivered if no target fragment is set. The request code is
                    // whatever the caller registered.
                    targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
                    popSelfWithNoAnim()
                }
            })
        }
    }
}
