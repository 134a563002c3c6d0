/*
 * Declares three no-argument callbacks that a voice search microphone view implements.
 */
package com.baidu.voice.assistant.callback

/**
 * Voice Search 页面
 */
interface IVoiceSearchMicView {

    fun longPress()

    fun pressDown()

    fun shortPress()

}
