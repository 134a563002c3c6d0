/*
 * Plays the travel sound effects through SoundPlayer.get(), passing the application context and
 * one raw resource. The sounds are travel start, click, dialog opening and the dxx appearance.
 */
package com.baidu.voice.assistant.ui.travel.utils

import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.utils.SoundPlayer

object TravelSoundUtils {

    fun playStartTravelSound() {
        SoundPlayer.get().play(AppRuntime.getAppContext(), R.raw.travel_go)
    }

    fun playStartTravelClickSound() {
        SoundPlayer.get().play(AppRuntime.getAppContext(), R.raw.travel_click)
    }

    fun playTravelDialogShow(){
        SoundPlayer.get().play(AppRuntime.getAppContext(), R.raw.travel_open_dialog)
    }


    fun playTravelDxxShow(){
        SoundPlayer.get().play(AppRuntime.getAppContext(), R.raw.travel_dxx_show)
    }

}
