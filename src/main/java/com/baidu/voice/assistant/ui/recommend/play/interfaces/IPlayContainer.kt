/*
 * Declares the display side of playback: short or mini video with a completion callback, images by
 * URL or resource id, text, and card-kind switching.
 */
package com.baidu.voice.assistant.ui.recommend.play.interfaces

import com.baidu.voice.assistant.ui.recommend.play.model.PlayModel

interface IPlayContainer {

    fun playShortVideo(playModel: PlayModel, playCallback: IVideoPlayCallback)
    fun playMiniVideo(playModel: PlayModel, playCallback: IVideoPlayCallback)
    fun updateImage(url: String)
    fun updateImage(resId: Int)
    fun updateText(text: String)

    fun cardChange(@CardType cardType: Int = CardType.IMAGE_TEXT)

    fun reset()
}
