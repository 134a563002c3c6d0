/*
 * Handles the dislike popup's result for one list item. It removes the item from the adapter and
 * from the page's data, sets a TTS model flag that depends on the pressed button, and then asks
 * the fragment for one more item. The adapter list and recPagerVO.data must stay in step by index
 * for the removals to match.
 */
package com.baidu.voice.assistant.ui.recommend.list

import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.ui.recommend.RecommendUbcManager
import com.baidu.voice.assistant.ui.recommend.dislike.DislikeModel
import com.baidu.voice.assistant.ui.recommend.dislike.DislikePopupWindow
import com.baidu.voice.assistant.ui.recommend.next.model.RecVo

class RecListDislikeCallback(private val callback: RecListCreatedCallback<*>, private val holder: RecListHolder) : DislikePopupWindow.DislikeWindowCallback {
    override fun dislike(currentDislikeList: MutableList<DislikeModel>, btnStatus: DislikePopupWindow.BtnStatus) {
        // The position is read when the dislike fires, so it already reflects any earlier
        // removals.
        val index = holder.adapterPosition
        callback.fragment.mAdapter.list.removeAt(index)
        callback.fragment.mAdapter.notifyItemRemoved(index)
        val newData = ArrayList<RecVo>()
        if (callback.fragment.recPagerVO.data != null) {
            newData.addAll(callback.fragment.recPagerVO.data!!)
        }
        // Data indices are one lower than adapter indices, so removing adapter position 3 removes
        // data entry 2. This needs an index of at least 1 and a non-empty data list.
        newData.removeAt(index - 1)
        callback.fragment.recPagerVO.data = newData
        // Only the confirm button also logs the chosen dislike reasons; any other status sets a
        // different TTS model flag.
        if (btnStatus == DislikePopupWindow.BtnStatus.COMFIRM) {
            TtsManager.getInstance().setModelData("recommend_loseinterest", false)
            RecommendUbcManager.ubcNewRecDilikeEvent(holder.data, currentDislikeList)
        } else {
            TtsManager.getInstance().setModelData("recommend_loseinterest_null", false)
        }
        // Runs last, after both lists have shrunk by one.
        callback.fragment.loadOneMore()
    }
}
