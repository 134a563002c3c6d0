/*
 * Plays short videos through an IPlayContainer and forwards only completion to the caller's
 * optional callback; reset passes straight to the container.
 */
package com.baidu.voice.assistant.ui.recommend.play.core

import com.baidu.voice.assistant.ui.recommend.play.interfaces.IPlayContainer
import com.baidu.voice.assistant.ui.recommend.play.interfaces.IVideoPlayCallback
import com.baidu.voice.assistant.ui.recommend.play.model.PlayModel

class ShortVideoPlay(var iPlayContainer:IPlayContainer){
    fun play(playModel: PlayModel,iVideoPlayCallback: IVideoPlayCallback?){
        iPlayContainer.playShortVideo(playModel,object : IVideoPlayCallback {
            override fun onCompletion() {
               // If the caller passed no callback, completion is ignored.
               iVideoPlayCallback?.onCompletion()
            }
        })
    }

    fun reset(){
        iPlayContainer.reset()

    }
}
