/*
 * Strategy that applies ScreenAdaptCompat.autoConvertDensity to the given activity.
 */
package com.baidu.voice.assistant.utils.screenadapt

import android.app.Activity

internal class AutoAdaptStrategy {
    fun applyAdapt(activity: Activity) {
        ScreenAdaptCompat.autoConvertDensity(activity)
    }
}
