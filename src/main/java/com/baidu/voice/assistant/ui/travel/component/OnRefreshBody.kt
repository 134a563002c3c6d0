/*
 * Switches to Dispatchers.Main so that the view's IM data refresh runs on Android's UI thread.
 */
package com.baidu.voice.assistant.ui.travel.component

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun onRefreshBody(view: DuringTravelView) {
    withContext(Dispatchers.Main) {
        view.refreshIMData()
    }
}
