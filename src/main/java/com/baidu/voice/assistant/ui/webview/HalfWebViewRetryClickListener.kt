/*
 * Handles a retry click on HalfWebViewLayout: it logs a retry event, then either marks the
 * HalfWebView as errored when offline or starts a reload.
 */
package com.baidu.voice.assistant.ui.webview

import android.view.View
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.UbcManager

class HalfWebViewRetryClickListener(private val layout: HalfWebViewLayout) : View.OnClickListener {

    override fun onClick(v: View?) {
        UbcManager.ubcEvent(UbcManager.UBC_ID_SEARCH_ERROR, UbcManager.UBC_TYPE_CLICK,
                UbcManager.SEARCHHALF_LOAD_ERROR, UbcManager.ERROR_RETRY)
        // When offline it sets isError on the HalfWebView and logs a network-error event instead
        // of retrying. The retry event above is logged either way.
        if (!NetWorkUtils.isNetworkConnected(layout.context)) {
            layout.findViewById<HalfWebView>(R.id.halfwebview).isError = true
            UbcManager.ubcEvent(UbcManager.UBC_ID_SEARCH_ERROR, UbcManager.UBC_TYPE_CLICK,
                    UbcManager.SEARCHHALF_LOAD_ERROR, UbcManager.NETWORK_ERROR)
            return
        }
        // Pages opened with source SOURCE_WEATHER are reloaded by the owner through
        // halfWebViewCallback, and nothing happens if that callback is null. All other pages use
        // layout.retry().
        if (layout.openSource == "SOURCE_WEATHER") {
            layout.halfWebViewCallback?.openSourceRetry("SOURCE_WEATHER")
        } else {
            layout.retry()
        }
    }

}
