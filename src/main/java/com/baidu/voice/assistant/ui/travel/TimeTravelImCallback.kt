/*
 * Shows or hides the dot on the bottom bar when the IM manager reports a change.
 */
package com.baidu.voice.assistant.ui.travel

import android.view.View

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.travel.widget.TravelBottomView

internal class TimeTravelImCallback (private val view: View) : ClueNoticeIMManager.IMCallback {

    override fun onShowDot(isShow: Boolean) {
        val bottomView = view.findViewById<TravelBottomView>(R.id.view_bottom)
        // If view_bottom is not in this view's hierarchy, the lookup finds nothing and the update
        // is skipped.
        if (bottomView != null ) {
            bottomView.setDotVisiable(if (isShow) View.VISIBLE else View.GONE)
        }
    }
}
