/*
 * Declares the hooks a player owner implements to hear about half and full screen switches (both
 * before and after), panel visibility, start, pause and replay button clicks, and the start and
 * end of gestures.
 */
package com.baidu.voice.assistant.basic.video.callback

interface IBaseVideoPlayerCallback {
    /**
     * 准备切换半屏回调
     */
    fun onBeforeSwitchToHalf()

    /**
     * 准备切换全屏回调
     */
    fun onBeforeSwitchToFull()

    /**
     * 切换为半屏模式回调
     */
    fun onVideoSwitchToHalf()

    /**
     * 切换为全屏模式回调
     */
    fun onVideoSwitchToFull()

    /**
     * 面板显示变化回调
     *
     * @param isVisible
     */
    fun onPanelVisibilityChanged(isVisible: Boolean)

    /**
     * 开始播放按钮点击回调
     */
    fun onStartBtnClick()

    /**
     * 暂停按钮点击回调
     */
    fun onPauseBtnClick()

    /**
     * 重新播放按钮点击回调
     */
    fun onReplayBtnClick()

    /**
     * 手势动作开始回调
     */
    fun onGestureActionStart()

    /**
     * 手势动作结束回调
     */
    fun onGestureActionEnd()


}
