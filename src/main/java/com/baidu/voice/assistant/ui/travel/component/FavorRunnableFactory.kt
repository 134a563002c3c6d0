/*
 * A function interface that creates a FavorRunnable; of binds it to the given travel view and
 * makes a new one on each call.
 */
package com.baidu.voice.assistant.ui.travel.component

fun interface FavorRunnableFactory : () -> DuringTravelView.FavorRunnable {

    companion object {
        fun of(travelView: DuringTravelView) = FavorRunnableFactory {
            travelView.FavorRunnable()
        }
    }
}
