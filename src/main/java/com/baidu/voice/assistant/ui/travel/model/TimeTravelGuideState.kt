/*
 * Declares five guide-state codes as numeric strings from "0" to "4", and a @StringDef annotation
 * so lint flags annotated Strings holding any other value.
 */
package com.baidu.voice.assistant.ui.travel.model

import androidx.annotation.StringDef

/**
 * Time Travel Guide State
 *
 */
@StringDef(
        TimeTravelGuideState.TRAVEL_GUIDE_INIT,
        TimeTravelGuideState.TRAVEL_GUIDE_BEFORE,
        TimeTravelGuideState.TRAVEL_GUIDE_DURING,
        TimeTravelGuideState.TRAVEL_GUIDE_AFTER,
        TimeTravelGuideState.TRAVEL_GUIDE_FINISH
)
/**
 * Source retention keeps this a build-time check only, with nothing enforced at runtime.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class TimeTravelGuideState {
    companion object {
        const val TRAVEL_GUIDE_INIT = "0"
        const val TRAVEL_GUIDE_BEFORE = "1"
        const val TRAVEL_GUIDE_DURING = "2"
        const val TRAVEL_GUIDE_AFTER = "3"
        const val TRAVEL_GUIDE_FINISH = "4"
    }
}
