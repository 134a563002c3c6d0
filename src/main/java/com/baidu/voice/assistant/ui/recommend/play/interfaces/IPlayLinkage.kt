/*
 * Reports play request start, success or failure, item updates, link jumps and no network.
 */
package com.baidu.voice.assistant.ui.recommend.play.interfaces

interface IPlayLinkage {

    fun playRequsetStart()
    fun playRequestSuccess()
    fun playRequestFailure()

    fun updateItemStatus(updateItemPositon: Int)

    fun jumpLink(url: String, jumpLinkType: String)

    fun showNoNetWork()
}
