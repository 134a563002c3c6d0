/*
 * Declares the live-room container operations: init, card, image and text switches, reset, and
 * open or close with a cache flag.
 */
package com.baidu.voice.assistant.ui.recommend.play.unity

interface IUnityPlayContainer {

    fun init()
    // 切换卡片
    fun cardChange()
    // 切换图片
    fun updateImage(url: String)
    // 切换文字
    fun updateText(text: String)
    // 重置
    fun reset()
    // 打开直播间
    fun open(cache: Boolean)
    // 关闭直播间
    fun close(cache: Boolean)
}
