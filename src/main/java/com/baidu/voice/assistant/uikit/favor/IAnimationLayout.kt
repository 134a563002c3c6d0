/*
 * Contract that FavorView implements: register drawable ids singly, as varargs or as a list; call
 * addFavor to animate one of them; and set a FavorEventCallback for count events.
 */
package com.baidu.voice.assistant.uikit.favor

import androidx.annotation.DrawableRes

interface IAnimationLayout {

    /**
     * 添加喜欢图片
     */
    fun addLikeImage(@DrawableRes resId: Int)

    /**
     * 添加多个喜欢图片
     */
    fun addLikeImages(@DrawableRes vararg resIds: Int)

    /**
     * 添加一组喜欢图片
     */
    fun addLikeImages(resIds: List<Int>)

    /**
     * 添加喜欢到路径
     */
    fun addFavor()

    /**
     * 设置事件回调
     */
    fun setEventCallback(favorEventCallback: FavorEventCallback?)
}
