/*
 * Enables the previous button and sets switch status; invokeCallback defaults true.
 */
package com.baidu.voice.assistant.ui.recommend.play.interfaces

interface IPlayController {
    fun previousBtnEnable(enable: Boolean)
    fun changeSwitchStatus(switchStatus: Boolean, invokeCallback: Boolean = true)
}
