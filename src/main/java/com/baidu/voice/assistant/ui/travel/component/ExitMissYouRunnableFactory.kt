/*
 * A function interface that creates a MissYouExitRunnable; of binds it to the given travel view
 * and makes a new one on each call.
 */
package com.baidu.voice.assistant.ui.travel.component

fun interface ExitMissYouRunnableFactory : () -> DuringTravelView.MissYouExitRunnable {

    companion object {
        fun of(travelView: DuringTravelView) = ExitMissYouRunnableFactory {
            travelView.MissYouExitRunnable()
        }
    }
}
