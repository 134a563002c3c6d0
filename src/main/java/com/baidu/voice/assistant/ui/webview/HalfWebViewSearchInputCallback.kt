/*
 * Routes the search input box's text taps and cancel actions to HalfWebViewLayout. Text taps check
 * the network first. Offline shows noWifiPopupWindow and logs a network-error event. Online passes
 * the query to halfWebViewCallback, and nothing is sent if that callback is null. Cancels either
 * clear the web view or, in normal status with isBackLastUrl set, go back one page in the
 * HalfWebView.
 */
package com.baidu.voice.assistant.ui.webview

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.SimpleSearchInputBox
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.UbcManager

class HalfWebViewSearchInputCallback(private val layout: HalfWebViewLayout) : SimpleSearchInputBox.SimpleSearchInputBoxCallback {

    override fun ceilingStatusTextClick(query: String) {
        if (!NetWorkUtils.isNetworkConnected(layout.context)) {
            layout.noWifiPopupWindow?.show(layout)
            UbcManager.ubcEvent(UbcManager.UBC_ID_SEARCH_ERROR, UbcManager.UBC_TYPE_CLICK,
                    UbcManager.SEARCHHALF_LOAD_ERROR, UbcManager.NETWORK_ERROR)
            return
        }
        layout.halfWebViewCallback?.ceilingStatusTextClick(query)
    }

    override fun ceilingStatusCancle() {
        layout.cleanWebView(true)
    }

    override fun normalStatusTextClick(query: String) {
        // Both flags are set before the network check, so they stay true even when the tap is
        // rejected offline.
        layout.isBackPress = true
        layout.findViewById<HalfWebView>(R.id.halfwebview).isBackPress = true
        if (!NetWorkUtils.isNetworkConnected(layout.context)) {
            layout.noWifiPopupWindow?.show(layout)
            UbcManager.ubcEvent(UbcManager.UBC_ID_SEARCH_ERROR, UbcManager.UBC_TYPE_CLICK,
                    UbcManager.SEARCHHALF_LOAD_ERROR, UbcManager.NETWORK_ERROR)
            return
        }
        layout.halfWebViewCallback?.normalStatusTextClick(query)
    }

    override fun normalStatusCancle() {
        // With isBackLastUrl set, the page steps back instead of being cleared, and isBackPress is
        // left as it was.
        if (layout.isBackLastUrl) {
            layout.findViewById<HalfWebView>(R.id.halfwebview).goBack()
            layout.changeToHalfInit(true)
        } else {
            layout.isBackPress = true
            layout.findViewById<HalfWebView>(R.id.halfwebview).isBackPress = true
            layout.cleanWebView(true)
        }
    }

}
