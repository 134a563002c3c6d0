/*
 * Runs when the countdown alpha video ends. It pauses the countdown, stops sound, hides the video,
 * and then picks the next animation from the travel mode's status and guide stage.
 */
package com.baidu.voice.assistant.ui.travel

import android.view.View

import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.searchbox.afx.callback.OnVideoEndedListener
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.travel.utils.TravelSoundUtils
import com.baidu.voice.assistant.ui.tts.Unitityview
import com.baidu.voice.assistant.utils.SoundPlayer

internal class CountdownVideoEndedListener(private val fragment: TimeTravelFragment) : OnVideoEndedListener {

    override fun onVideoEnded() {
        fragment.countdown?.pause()
        SoundPlayer.get().stop()
        val video: AlphaVideo = fragment.rootView.findViewById(R.id.travel_afx)
        video.visibility = View.GONE
        val travelStatus = fragment.travelMode?.travelStatus
        // Any status other than 2, including a missing travel mode, plays the show sound and the
        // appear animation.
        if (travelStatus == null || travelStatus != 2) {
            TravelSoundUtils.playTravelDxxShow()
            fragment.startTtsAction(Unitityview.AnimatorTypeEnum.AT_XIAOXIAO_APPEAR)
        } else {
            // Only an explicit false guide stage updates state 3 directly; true or null sends the
            // request with the string "3" instead.
            if (fragment.travelMode?.guideStage == false) {
                fragment.updateTravelState(3)
                fragment.startTtsAction(Unitityview.AnimatorTypeEnum.AT_CHATE_TO_TRAVEL)
            } else {
                fragment.requestUpdateTravelState("3")
                fragment.startTtsAction(Unitityview.AnimatorTypeEnum.AT_CHATE_TO_TRAVEL)
            }
        }
    }
}
