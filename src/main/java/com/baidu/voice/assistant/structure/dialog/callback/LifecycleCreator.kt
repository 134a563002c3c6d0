/*
 * Supplies a Lifecycle on request, or null when none exists.
 */
package com.baidu.voice.assistant.structure.dialog.callback

import androidx.lifecycle.Lifecycle

/**
 * create lifecycle
 */
interface LifecycleCreator {

    fun createLifecycle(): Lifecycle?

}
