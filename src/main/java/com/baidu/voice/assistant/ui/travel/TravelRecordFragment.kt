/*
 * Shows the travel record web page in a fragment and ties its native back and ranking buttons to
 * the page's own exit and enter animations. A button tap runs quitRecord() in the page, and the
 * page calls quitRecordFinish() on the "recordjs" bridge when its animation ends.
 * handleAnimFinishEvent then uses the shared isBackPressed flag to either pop this fragment or
 * open the ranking fragment with request code 2. When that request returns, the page replays
 * enterRecord() and the ranking button fades back in.
 */
package com.baidu.voice.assistant.ui.travel

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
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
import com.baidu.voice.assistant.ui.widget.popupwindow.AnimTipPopupWindow
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.UrlUtils
import com.baidu.voice.assistant.utils.addClickScaleEffect
import com.baidu.voice.assistant.utils.javascriptInterface.AssistantJSInterfaceManager
import com.baidu.voice.assistant.utils.javascriptInterface.BaseJSInterfaceAction

class TravelRecordFragment : BaseTravelFragment(), BackPressedConcerned {
    private lateinit var rootView: View

    /**
     * Built once when the fragment is created and loaded into the web view in onViewCreated.
     */
    private var url = UrlUtils.generateTravelRecordUrl()

    private val JS_ENTER_ANIM: String = "javascript:enterRecord()"
    private val JS_EXIT_ANIM: String = "javascript:quitRecord()"

    /**
     * Set only on the back path; it tells handleAnimFinishEvent whether the finished exit
     * animation should close this fragment or open the ranking page.
     */
    private var isBackPressed = false

    private lateinit var noWifiPopupWindow: AnimTipPopupWindow

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = LayoutInflater.from(sContext).inflate(R.layout.fragment_travel_record, container, false)
        if (mImmersionEnabled) {
            // The view returned by initImmersion replaces rootView, so every later findViewById
            // searches it; a null result throws here.
            rootView = initImmersion(rootView)!!
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView.findViewById<TimeTravelBaseWebView>(R.id.travel_record_webView).loadUrl(url)

        // The ranking button fades in from fully transparent each time the view is created.
        rankBtnShowAnim()

        //Webview通信
        AssistantJSInterfaceManager(sContext).webviewAddJavascriptInterface(
            TravelRecordJSInterface(sContext),
            rootView.findViewById<TimeTravelBaseWebView>(R.id.travel_record_webView).currentWebView
        )
        rootView.findViewById<TimeTravelBaseWebView>(R.id.travel_record_webView).setBackgroundColor(
            Color.TRANSPARENT
        )

        // Falls back to sContext while the fragment has no context.
        noWifiPopupWindow = AnimTipPopupWindow(context ?: sContext, 4)

        //返回按钮
        rootView.findViewById<ImageView>(R.id.iv_record_back).addClickScaleEffect {
            onBackPressedCompat()
            UbcManager.ubcTravelRecordClick("back")
        }

        //点击触发跳转到排行榜页面
        rootView.findViewById<ImageView>(R.id.iv_rank_enter).addClickScaleEffect {
            // When offline, only the tip is shown and the page stays as it is; otherwise the
            // button fades out and the page's exit animation runs, which later leads to the
            // ranking page because isBackPressed is still false.
            if (!NetWorkUtils.isNetworkConnected(sContext)) {
                noWifiPopupWindow.show(rootView)
            } else {
                rankBtnHideAnim()
                rootView.findViewById<TimeTravelBaseWebView>(R.id.travel_record_webView).loadUrl(JS_EXIT_ANIM)
            }
            // Logged on every tap, including offline taps.
            UbcManager.ubcTravelRecordClick("rankinglist")
        }
    }

    override fun applyImmersion() {
        mImmersionHelper?.setImmersion(R.color.duxiaoxiao_transparent, Color.WHITE, true, false)
    }

    override fun onResume() {
        super.onResume()
        applyImmersion()
    }

    override fun onBackPressedCompat(): Boolean {
        // The web view gets the first chance to handle back; only when it declines does the page
        // exit animation start, and the actual pop waits for the page's callback.
        if (!rootView.findViewById<TimeTravelBaseWebView>(R.id.travel_record_webView).onBackPress()) {
            isBackPressed = true
            rootView.findViewById<TimeTravelBaseWebView>(R.id.travel_record_webView).loadUrl(JS_EXIT_ANIM)
        }
        // Always reports the back press as consumed, so the host never closes this fragment
        // directly.
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //从排行榜页面返回
        if (requestCode == 2) {
            rootView.findViewById<TimeTravelBaseWebView>(R.id.travel_record_webView).loadUrl(JS_ENTER_ANIM)
            rankBtnShowAnim()
        }
    }

    inner class TravelRecordJSInterface(context: Context) : BaseJSInterfaceAction(context), AssistantJSInterfaceManager.JSInterfaceImpl {
        /**
         * 定义JS需要调用的方法
         */
        @JavascriptInterface
        fun quitRecordFinish() {
            // JavascriptInterface methods run off the main thread, so the fragment navigation is
            // posted to the UI thread.
            mainActivity.runOnUiThread {
                handleAnimFinishEvent()
            }
        }

        /**
         * Name under which this object is registered with the web view through
         * AssistantJSInterfaceManager.
         */
        override var jsInterfaceImplName = "recordjs"
    }

    /**
     * 离场动画结束后执行
     */
    fun handleAnimFinishEvent() {
        if (isBackPressed) {
            popSelfWithNoAnim()
        } else {
            startFragmentForResult(TravelRankFragment.buildIntent(), this, 2)
        }
    }

    override fun onDestroyView() {
        // Sends RESULT_OK to the fragment that started this one, if one was set, each time this
        // view is torn down.
        targetFragment?.onActivityResult(
            targetRequestCode,
            Activity.RESULT_OK,
            null)
        super.onDestroyView()
    }

    fun rankBtnShowAnim() {
        val alpha: ObjectAnimator = ObjectAnimator.ofFloat(rootView.findViewById<ImageView>(R.id.iv_rank_enter), "alpha", 0f, 1f);
        // Both fades last 200 ms.
        alpha.duration = 200
        alpha.start()
    }

    fun rankBtnHideAnim() {
        val alpha: ObjectAnimator = ObjectAnimator.ofFloat(rootView.findViewById<ImageView>(R.id.iv_rank_enter), "alpha", 1f, 0f);
        alpha.duration = 200
        alpha.start()
    }

    override fun onFragmentDisplaying(displaying: Boolean) {
        super.onFragmentDisplaying(displaying)
        if (displaying) {
            UbcManager.ubcTravelRecordShow()
        }
    }

    companion object {
        const val CODE_REQUEST_RECORD = 3

        fun buildIntent(): DuIntent {
            val intent = DuIntent(TravelRecordFragment::class.java, Bundle())
            // The previous fragment stays shown and no enter animation is played when this
            // fragment opens.
            intent.setHidePrevious(false)
            intent.setEnterAnim(false)
            return intent
        }
    }
}
