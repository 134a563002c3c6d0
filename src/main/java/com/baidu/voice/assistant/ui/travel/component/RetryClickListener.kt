/*
 * Retry handler that calls refresh(true) on travelView's paging manager, and does nothing when
 * there is none.
 */
package com.baidu.voice.assistant.ui.travel.component

import android.view.View

class RetryClickListener(private val travelView: DuringTravelView) : View.OnClickListener {

    override fun onClick(v: View?) {
        travelView.mPagingManager?.refresh(true)
    }
}
