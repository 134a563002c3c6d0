/*
 * When the background alpha video starts while the layout's errorView is visible, this listener
 * schedules a pause of that video 300 ms later on the error view.
 */
package com.baidu.voice.assistant.ui.travel.loading

import android.view.View
import com.baidu.searchbox.afx.callback.OnVideoStartedListener

class BgAfxVideoStartedListener (layout : TimeTravelLoadingLayout):
    OnVideoStartedListener {
    var outer = layout

    override fun onVideoStarted() {
        if(outer.errorView != null && outer.errorView!!.getVisibility() == View.VISIBLE) {
            // The runnable reads bgAlphaVideoManager when it runs, so whichever manager the layout
            // holds after the delay is the one paused.
            outer.errorView?.postDelayed(BgAfxVideoStartedRunnable(this), 300)
        }
    }
}
