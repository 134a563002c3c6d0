/*
 * Routes the time-loading result to the fragment: success hands off to loadTimeTrvalSuccuss, while
 * failure first closes the shared loading view and then backs out of the fragment.
 */
package com.baidu.voice.assistant.ui.travel

import com.baidu.voice.assistant.ui.travel.loading.TimeTravelStartManager

internal class TimeTravelFragmentTimeLoadingCallback(private val fragment: TimeTravelFragment) : TimeTravelStartManager.LoadTimeTrvalCallBack {
    override fun loadTimeSuccess() {
        fragment.loadTimeTrvalSuccuss()
    }

    override fun loadTimeFailed() {
        TimeTravelStartManager.closeLoadingView()
        fragment.onBackPressedCompat()
    }
}
