/*
 * Keeps one ShortVideoDataController per BaseVideoPlayer in a process-wide singleton, plus a stack
 * of players in attach order so that getTopPlayer returns the newest one. attachVideoPlayer
 * creates the controller. The per-player methods look it up through get and do nothing when the
 * player is null or unknown. detachVideoPlayer only clears the controller's player reference and
 * keeps its data and map entry, while release(player) removes the controller and the stack entry.
 * Attach, detach and getTopPlayer lock on this object; the other methods do not.
 */
package com.baidu.voice.assistant.ui.recommend.landing.shortvideo

import android.util.ArrayMap
import com.baidu.voice.assistant.basic.video.player.BaseVideoPlayer
import com.baidu.voice.assistant.structure.sugaradapter.model.Paging
import com.baidu.voice.assistant.ui.recommend.landing.callback.DataActionListener
import com.baidu.voice.assistant.ui.recommend.landing.viewmodel.VideoListItemModel
import java.util.Stack

object ShortVideoDataControllerManager {

    /**
     * Keys are matched by the player's equals and hashCode.
     */
    private var controllerList: ArrayMap<BaseVideoPlayer, ShortVideoDataController>
    /**
     * The top is the newest attached player not yet released; release can remove a player from any
     * position.
     */
    private var playerList: Stack<BaseVideoPlayer>

    init {
        controllerList = ArrayMap()
        playerList = Stack()
    }

    fun getTopPlayer(): BaseVideoPlayer? {
        synchronized(this) {
            return if (playerList.isNotEmpty()) {
                playerList.peek()
            } else {
                null
            }
        }
    }

    operator fun get(player: BaseVideoPlayer?): ShortVideoDataController? {
        return if (player != null && controllerList.containsKey(player)) {
            controllerList[player]
        } else {
            null
        }
    }

    fun attachVideoPlayer(player: BaseVideoPlayer?) {
        synchronized(this) {
            // A repeated attach is ignored, so existing data and listeners survive and the player
            // is not pushed twice.
            if (player == null || controllerList.containsKey(player)) {
                return
            }
            val dataController = ShortVideoDataController()
            dataController.attachVideoPlayer(player)
            controllerList[player] = dataController
            playerList.add(player)
        }
    }

    fun getData(player: BaseVideoPlayer?): List<VideoListItemModel>? {
        val dataController = get(player)
        return dataController?.mData
    }

    fun getPaging(player: BaseVideoPlayer?): Paging? {
        val dataController = get(player)
        return dataController?.mPaging
    }

    fun registerListener(player: BaseVideoPlayer?, listener: DataActionListener) {
        val dataController = get(player)
        dataController?.registerListener(listener)
    }

    fun notifyDataChanged(player: BaseVideoPlayer?,data: List<VideoListItemModel>?, paging: Paging?) {
        val dataController = get(player)
        dataController?.notifyDataChanged(data, paging)
    }

    fun doMoreAction(player: BaseVideoPlayer?) {
        val dataController = get(player)
        dataController?.doMoreAction()
    }

    fun notifyDataRangeChanged(player: BaseVideoPlayer?, resultData: List<VideoListItemModel>?,
                               changedData: List<VideoListItemModel>?, paging: Paging?) {
        val dataController = get(player)
        dataController?.notifyDataRangeChanged(resultData, changedData, paging)
    }

    fun unregisterListener(player: BaseVideoPlayer?, listener: DataActionListener) {
        val dataController = get(player)
        dataController?.unregisterListener(listener)
    }

    fun detachVideoPlayer(player: BaseVideoPlayer?) {
        synchronized(this) {
            if (player == null || !controllerList.containsKey(player)) {
                return
            }
            val dataController = controllerList[player]
            dataController?.detachVideoPlayer()
        }
    }

    fun release(player: BaseVideoPlayer?) {
        val dataController = controllerList[player]
        dataController?.release()
        // Releasing the controller first clears its listeners and data before the entry is
        // dropped.
        controllerList.remove(player)
        playerList.remove(player)
    }

    fun release() {
        // The controllers are not released here, so they keep their listeners and data.
        controllerList.clear()
        playerList.clear()
    }
}
