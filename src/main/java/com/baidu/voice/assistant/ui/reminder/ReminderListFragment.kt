/*
 * Shows the reminder list as a web page inside a swipe-back fragment and lets that page delete
 * reminders on the device. onCreateView inflates the layout, registers the JsCallBack bridge on
 * the web view, builds the list URL and loads it, then wraps the root for immersion and
 * swipe-back. When page script calls deleteReminder, the bridge removes the matching local alarm
 * and posts REFRESH on the default BdEventBus so listeners can update. onDestroy releases the web
 * view after the base fragment is torn down.
 */
package com.baidu.voice.assistant.ui.reminder

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import com.baidu.searchbox.bdeventbus.BdEventBus
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.structure.FragmentReShow
import com.baidu.voice.assistant.ui.loading.PageLoadingView
import com.baidu.voice.assistant.ui.voice.TopBar
import com.baidu.voice.assistant.ui.webview.ReminderListWebView
import com.baidu.voice.assistant.ui.widget.slide.SwipeBackFragment
import com.baidu.voice.assistant.utils.UrlUtils
import com.baidu.voice.assistant.utils.javascriptInterface.BaseJSInterfaceAction

class ReminderListFragment : SwipeBackFragment(), FragmentReShow {

    override fun isShowMicBtn(): Boolean {
        return super<FragmentReShow>.isShowMicBtn()
    }

    /**
     * Set in onCreateView and, when immersion is enabled, replaced by the view that initImmersion
     * returns.
     */
    lateinit var rootView: View
    lateinit var url: String

    override fun enableReShow(): Boolean {
        return true
    }

    companion object {
        /**
         * Builds the navigation intent with an empty Bundle and does not ask the previous page to
         * hide.
         */
        fun buildIntent(): DuIntent {
            val intent = DuIntent(ReminderListFragment::class.java, Bundle())
            intent.setHidePrevious(false)
            return intent
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = LayoutInflater.from(sContext).inflate(R.layout.fragment_reminder_list, container, false)

        // The bridge is registered before loadUrl, so scripts on the page can reach the object
        // named reminderlistwebview from the first load.
        rootView.findViewById<ReminderListWebView>(R.id.reminderlistwebview).addJavascriptInterface(JsCallBack(requireContext()), "reminderlistwebview")
        val params = mutableMapOf(
            "type" to "task_remind"
        )
        // Only the type parameter task_remind is passed when the list URL is generated.
        url = UrlUtils.generateReminderListUrl(params)
        rootView.findViewById<PageLoadingView>(R.id.page_loading_root).setDefaultMode(PageLoadingView.PageType.WHITE)
        rootView.findViewById<ReminderListWebView>(R.id.reminderlistwebview).setBackgroundColor(Color.TRANSPARENT)
        rootView.findViewById<ReminderListWebView>(R.id.reminderlistwebview).loadUrl(url)
        rootView.findViewById<TopBar>(R.id.topbar).setTopBarCallback(object : TopBar.TopBarCallback {
            override fun back() {
                popSelf()
            }
        })
        rootView.findViewById<ReminderListWebView>(R.id.reminderlistwebview).webViewCallBack = object : ReminderListWebView.WebViewCallBack {
            override fun loadingError(errorCode: Int, description: String, failingUrl: String) {
            }
        }

        // mImmersionEnabled and initImmersion come from the base fragment, and the possibly
        // wrapped view is what gets attached to swipe-back.
        if (mImmersionEnabled) {
            rootView = initImmersion(rootView)
        }
        return attachToSwipeBack(rootView)

    }

    override fun applyImmersion() {
        mImmersionHelper?.setImmersion(
            R.color.color_F5F6FA,
            Color.WHITE,
            useDarkIcon = true,
            isShowStatusBar = true
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        rootView.findViewById<ReminderListWebView>(R.id.reminderlistwebview).onDestroy()
    }

    private inner class JsCallBack(context: Context) : BaseJSInterfaceAction(context) {
        @JavascriptInterface
        fun deleteReminder(id: Long, time: Long, content: String, type: String, advanceTime: Long) {
            AlarmReminderManager.removeAlarm(
                requireContext(),
                AlarmReminderManager.getAlarmId(time, content, type, advanceTime)
            )
            BdEventBus.default.post(arrayOf(REFRESH))
        }
    }
}
