/*
 * Declares the playback-controller contract: shared state for current item index, guide completion
 * and jump-link playback, plus calls to start, step through, pause, resume, stop, enter, exit and
 * refresh a recommendation list.
 */
package com.baidu.voice.assistant.ui.recommend.play.interfaces

import com.baidu.voice.assistant.ui.recommend.next.model.RecPagerVO
import com.baidu.voice.assistant.ui.recommend.next.model.RecVo

interface IPlayCenter {

    var playItemIndex: Int
    var isGuideFinished: Boolean
    var isJumpPlaying: Boolean
    var jumpLink: String


    /**
     * broadcastUrl may be null; the card kind defaults to image-and-text.
     */
    fun startPlay(broadcastUrl: String?, @CardType cardType: Int = CardType.IMAGE_TEXT)

    fun registerTtsSubListener()

    fun unRegisterTtsSubListener()

    fun startGuide(recPagerVO: RecPagerVO?)

    fun prefix()

    fun autoPlay()

    fun manualPlay(recVo: RecVo, postion: Int)

    fun next()

    fun jumpLink()

    fun pause()

    fun resume()

    fun idle()

    fun reset()

    fun stop()

    fun enter(cache: Boolean = false)

    fun exit(cache: Boolean = false)

    fun refresh(isPullRefresh: Boolean, recPagerVO: RecPagerVO)
}
