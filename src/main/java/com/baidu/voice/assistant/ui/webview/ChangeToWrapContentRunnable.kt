/*
 * Switches the half web view to wrap-content height and slides it in from below. It first measures
 * the web view with no size limit and uses that height as the starting offset of the root
 * container. It then clears the failure panel, resets the input box and mask, and marks the page
 * finished. Last, it animates the root from that height to zero and closes the speed-tracking slot
 * and flow.
 */
package com.baidu.voice.assistant.ui.webview

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.SimpleSearchInputBox
import com.baidu.voice.assistant.utils.SearchSpeedTracker

class ChangeToWrapContentRunnable(private val halfWebViewLayout: HalfWebViewLayout) : Runnable {

    override fun run() {
        // measure(0, 0) passes UNSPECIFIED specs, so measuredHeight below is the content's natural
        // height rather than a size bounded by the parent.
        halfWebViewLayout.findViewById<HalfWebView>(R.id.halfwebview).measure(0, 0)
        val h: Int = halfWebViewLayout.findViewById<HalfWebView>(R.id.halfwebview).measuredHeight
        halfWebViewLayout.findViewById<HalfWebView>(R.id.halfwebview).layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        // Zero height with weight 1 makes the placeholder take whatever space the wrap-content web
        // view leaves in its LinearLayout.
        halfWebViewLayout.findViewById<View>(R.id.placeHolderView).layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f)
        halfWebViewLayout.findViewById<HalfWebView>(R.id.halfwebview).alpha = 1f
        // The root starts pushed down by its own height. For example, with h = 600 it begins at
        // 600 and the animation below moves it from 600 to 0.
        halfWebViewLayout.findViewById<LinearLayout>(R.id.halfwebviewroot).translationY = h.toFloat()
        halfWebViewLayout.findViewById<LinearLayout>(R.id.halfloadfailed).visibility = View.GONE
        halfWebViewLayout.findViewById<SimpleSearchInputBox>(R.id.inputbox).changeSearchStatus(0)
        halfWebViewLayout.findViewById<View>(R.id.assistant_mask).visibility = View.VISIBLE
        halfWebViewLayout.findViewById<RecyclerView>(R.id.rv_recommend_word).alpha = 1f
        halfWebViewLayout.isPageFinish = true
        halfWebViewLayout.startWebViewEnterAnimal(h.toFloat(), 0f)
        SearchSpeedTracker.ubcFlowSlotEnd("showresult_uifinish")
        SearchSpeedTracker.ubcFlowEventEnd()
    }

}
