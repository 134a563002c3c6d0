/*
 * Treats a null context, or an Activity that is finishing or destroyed, as destroyed; any other
 * context never is.
 */
package com.baidu.voice.assistant.utils

import android.app.Activity
import android.content.Context

fun Context?.isDestroyed(): Boolean {
    if (this == null) return true
    if (this is Activity) {
        return this.isFinishing || this.isDestroyed
    }
    return false
}
