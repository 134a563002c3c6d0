/*
 * Contract for a floating window, exposing its optional FloatConfig and View and the steps from
 * creation through visibility changes to dismissal.
 */
package com.baidu.voice.assistant.structure.float_.interface_

import android.view.View
import com.baidu.voice.assistant.structure.float_.FloatConfig

@Suppress("SameParameterValue")
interface IAppFloat {
    fun getFloatConfig(): FloatConfig?
    fun getFloatView(): View?
    fun isShow(): Boolean
    fun createFloat()
    fun addView()
    fun initParams()
    /**
     * show defaults to true, so a call with only clazz makes the float visible.
     */
    fun setVisible(clazz: Int, show: Boolean = true)
    fun dismiss()
}
