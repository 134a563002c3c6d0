/*
 * Pauses the time-travel opening animation in its waiting state on the given fragment, then shows
 * the fragment's loading view.
 */
package com.baidu.voice.assistant.ui.travel

import com.baidu.voice.assistant.ui.tts.Unitityview

internal class LoadTimeTravelSuccessRunnable (private val fragment: TimeTravelFragment) : Runnable {

    override fun run() {
        // 时空穿越等待类型
        fragment.startTtsAction(
            Unitityview.AnimatorTypeEnum.AT_OPEN_TIME_TRAVEL,
            Unitityview.AnimatorStateEnum.AS_PAUSE
        )
        fragment.showLoading()
    }
}
