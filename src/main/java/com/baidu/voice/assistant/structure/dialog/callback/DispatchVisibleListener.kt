package com.baidu.voice.assistant.structure.dialog.callback

import com.baidu.voice.assistant.structure.dialog.FloatContainer

/**
 * 覆盖setVisibility
 */
interface DispatchVisibleListener {

    /**
     * Lets a listener intercept a visibility change before it is applied.
     */
    fun dispatchVisible(floatView: FloatContainer, visible: Int): Boolean //return true will not real setVisibility

}
