/*
 * Holds the latest video list and paging for one player and passes each update to the registered
 * listeners. notifyDataChanged and notifyDataRangeChanged first store the new values and then call
 * every listener in registration order, while doMoreAction only forwards the call. release drops
 * the player, the listeners and the stored data together.
 */
package com.baidu.voice.assistant.ui.recommend.landing.shortvideo

import com.baidu.voice.assistant.basic.video.player.BaseVideoPlayer
import com.baidu.voice.assistant.structure.sugaradapter.model.Paging
import com.baidu.voice.assistant.ui.recommend.landing.callback.DataActionListener
import com.baidu.voice.assistant.ui.recommend.landing.viewmodel.VideoListItemModel

class ShortVideoDataController {

    // 当前播放器
    private var mPlayer: BaseVideoPlayer? = null
    // 数据相关
    var mData: List<VideoListItemModel>? = null
    // 分页数据
    var mPaging: Paging? = null
    // 关联数据的View
    private var listenerList: ArrayList<DataActionListener>

    init {
        listenerList = ArrayList()
    }

    fun attachVideoPlayer(player: BaseVideoPlayer) {
        mPlayer = player
    }

    fun detachVideoPlayer() {
        mPlayer = null
    }

    /**
     * Duplicates are allowed, so a listener added twice is notified twice per update.
     */
    fun registerListener(listener: DataActionListener) {
        listenerList.add(listener)
    }

    fun unregisterListener(listener: DataActionListener) {
        listenerList.remove(listener)
    }

    fun release() {
        detachVideoPlayer()
        listenerList.clear()
        mData = null
        mPaging = null
    }

    fun notifyDataChanged(data: List<VideoListItemModel>?, paging: Paging?) {
        this.mData = data
        this.mPaging = paging
        // Listeners must not register or unregister from inside a callback, because changing the
        // ArrayList during this loop throws ConcurrentModificationException.
        for (listener in listenerList) {
            listener.notifyDataChanged(data, paging)
        }
    }

    fun notifyDataRangeChanged(resultData: List<VideoListItemModel>?,
                               changedData: List<VideoListItemModel>?, paging: Paging?) {
        // The stored list is the full result, while listeners only receive the changed part
        // through notifyDataInsert.
        this.mData = resultData
        this.mPaging = paging
        for (listener in listenerList) {
            listener.notifyDataInsert(changedData, paging)
        }
    }

    fun doMoreAction() {
        for (listener in listenerList) {
            listener.doMoreAction()
        }
    }
}
